// Stand-in for the ID3 library's simplified tag values, as UAMetaData calls them (written from its calls).
package org.cmc.music.metadata;

public class MusicMetadata {
	private String artist, album, songTitle, comment, compilation, composer, composer2, durationSeconds, genre,
			producer, producerArtist, year;
	private Integer trackNumber;

	public String getArtist() { return artist; }
	public String getAlbum() { return album; }
	public String getSongTitle() { return songTitle; }
	public String getComment() { return comment; }
	public String getCompilation() { return compilation; }
	public String getComposer() { return composer; }
	public String getComposer2() { return composer2; }
	public String getDurationSeconds() { return durationSeconds; }
	public String getGenre() { return genre; }
	public String getProducer() { return producer; }
	public String getProducerArtist() { return producerArtist; }
	public String getYear() { return year; }
	/** The track number as an Integer, or null when the tag has none. */
	public Object getTrackNumber() { return trackNumber; }

	public void setArtist(String v) { artist = v; }
	public void setAlbum(String v) { album = v; }
	public void setSongTitle(String v) { songTitle = v; }
	public void setComment(String v) { comment = v; }
	public void setCompilation(String v) { compilation = v; }
	public void setComposer(String v) { composer = v; }
	public void setComposer2(String v) { composer2 = v; }
	public void setDurationSeconds(String v) { durationSeconds = v; }
	public void setGenre(String v) { genre = v; }
	public void setProducer(String v) { producer = v; }
	public void setProducerArtist(String v) { producerArtist = v; }
	public void setYear(String v) { year = v; }
	public void setTrackNumber(int v) { trackNumber = v; }

	/** Removes every value. */
	public void clear() {
		artist = album = songTitle = comment = compilation = composer = composer2 = durationSeconds = genre = null;
		producer = producerArtist = year = null;
		trackNumber = null;
	}
}
