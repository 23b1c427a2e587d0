// Stand-in for the ID3 tag reader/writer UAMetaData calls, handing on to the served ID3 library (written from its calls).
package org.cmc.music.myid3;

import com.mpatric.mp3agic.ID3v1;
import com.mpatric.mp3agic.ID3v1Tag;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.ID3v2TagFactory;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;

public class MyID3 {
	/**
	 * Reads the file's ID3 tags: null when it has neither an ID3v2 tag at its start nor an ID3v1 tag at
	 * its end; else a set whose values come from the ID3v2 tag, or the ID3v1 tag where the first has none.
	 * An ID3v2 tag that cannot be parsed throws IOException.
	 */
	public MusicMetadataSet read(File file) throws IOException {
		byte[] bytes = Files.readAllBytes(file.toPath());
		ID3v2 v2 = null;
		ID3v1 v1 = null;
		if (id3v2Length(bytes) > 10) {
			try {
				v2 = ID3v2TagFactory.createTag(bytes);
			} catch (Exception e) {
				throw new IOException("Unreadable ID3v2 tag in " + file, e);
			}
		}
		int n = bytes.length;
		if (n >= 128 && bytes[n - 128] == 'T' && bytes[n - 127] == 'A' && bytes[n - 126] == 'G') {
			try {
				v1 = new ID3v1Tag(Arrays.copyOfRange(bytes, n - 128, n));
			} catch (Exception e) {
				// not an ID3v1 tag after all
			}
		}
		if (v2 == null && v1 == null) return null;
		MusicMetadata m = new MusicMetadata();
		for (ID3v1 tag : new ID3v1[] {v1, v2}) {
			if (tag == null) continue;
			m.setArtist(pick(tag.getArtist(), m.getArtist()));
			m.setAlbum(pick(tag.getAlbum(), m.getAlbum()));
			m.setSongTitle(pick(tag.getTitle(), m.getSongTitle()));
			m.setComment(pick(tag.getComment(), m.getComment()));
			m.setGenre(pick(tag.getGenreDescription(), m.getGenre()));
			m.setYear(pick(tag.getYear(), m.getYear()));
			Integer track = leadingNumber(tag.getTrack());
			if (track != null) m.setTrackNumber(track);
		}
		if (v2 != null) {
			if (v2 instanceof ID3v24Tag && v2.getYear() == null) {
				String time = ((ID3v24Tag) v2).getRecordingTime();
				m.setYear(pick(time == null ? null : time.substring(0, Math.min(4, time.length())), m.getYear()));
			}
			m.setComposer(v2.getComposer());
			m.setComposer2(v2.getOriginalArtist());
			m.setProducer(v2.getPublisher());
			m.setProducerArtist(v2.getAlbumArtist());
			if (v2.isCompilation()) m.setCompilation("1");
		}
		try {
			m.setDurationSeconds(String.valueOf(new Mp3File(file).getLengthInSeconds()));
		} catch (Exception e) {
			// no MPEG audio frames to measure: the duration stays unknown
		}
		return new MusicMetadataSet(m);
	}

	/**
	 * Writes src's audio to dst behind a new ID3v2 tag holding the values of metadata (none when all are
	 * empty); src's old ID3v2 tag is dropped, an ID3v1 tag at its end stays. dst may be src itself.
	 */
	public void write(File src, File dst, MusicMetadataSet set, MusicMetadata metadata) throws IOException, ID3WriteException {
		byte[] bytes = Files.readAllBytes(src.toPath());
		int audioStart = id3v2Length(bytes);
		ID3v24Tag tag = new ID3v24Tag();
		tag.setArtist(metadata.getArtist());
		tag.setAlbum(metadata.getAlbum());
		tag.setTitle(metadata.getSongTitle());
		tag.setComment(metadata.getComment());
		tag.setComposer(metadata.getComposer());
		tag.setOriginalArtist(metadata.getComposer2());
		tag.setPublisher(metadata.getProducer());
		tag.setAlbumArtist(metadata.getProducerArtist());
		tag.setYear(metadata.getYear());
		tag.setRecordingTime(metadata.getYear());
		if (metadata.getGenre() != null) tag.setGenreDescription(metadata.getGenre());
		if (metadata.getTrackNumber() != null) tag.setTrack(metadata.getTrackNumber().toString());
		String compilation = metadata.getCompilation();
		if ("1".equals(compilation) || "true".equalsIgnoreCase(compilation)) tag.setCompilation(true);
		byte[] tagBytes = new byte[0];
		try {
			if (!tag.getFrameSets().isEmpty()) tagBytes = tag.toBytes();
		} catch (Exception e) {
			throw new ID3WriteException("Cannot build the ID3v2 tag for " + dst, e);
		}
		File tmp = File.createTempFile("id3", ".tmp", dst.getAbsoluteFile().getParentFile());
		try (OutputStream out = new FileOutputStream(tmp)) {
			out.write(tagBytes);
			out.write(bytes, audioStart, bytes.length - audioStart);
		} catch (IOException e) {
			tmp.delete();
			throw e;
		}
		Files.move(tmp.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** The length of the ID3v2 tag at the start of bytes (header, body and footer), or 0 when there is none; 10 for an empty tag. */
	private static int id3v2Length(byte[] b) {
		if (b.length < 10 || b[0] != 'I' || b[1] != 'D' || b[2] != '3') return 0;
		int size = (b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f);
		int length = 10 + size + ((b[5] & 0x10) != 0 ? 10 : 0);
		return Math.min(length, b.length);
	}

	private static String pick(String value, String current) {
		return value != null && !value.isEmpty() ? value : current;
	}

	/** The number at the start of a track field such as "3" or "3/12"; null when there is none. */
	private static Integer leadingNumber(String s) {
		if (s == null) return null;
		int i = 0;
		s = s.trim();
		while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
		return i == 0 ? null : Integer.valueOf(s.substring(0, Math.min(i, 9)));
	}
}
