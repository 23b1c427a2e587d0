/*
 * Reads ID3 metadata from a file with MyID3, lets B4A code read and change its simplified fields,
 * and hands the result to MyID3 for writing to another file. loadFile must come first. It sets the
 * source file, the raw tag set and the editable metadata that every getter, setter, clear and
 * saveFile rely on. saveFile passes that source file, its original tag set and the edited metadata
 * to MyID3.write along with the destination.
 */
package com.valvavel.ultimateaudio;

import android.util.Log;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.cmc.music.common.ID3WriteException;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;

@BA.ShortName("UAMetaData")
public class UAMetaData  
{


	public void loadFile(String dir, String fileName) throws IOException {

			src = new File(dir, fileName);
			src_set = new MyID3().read(this.src);
			if(src_set == null) Log.i("B4A","There might be no MetaData.");
			// When no tags are read, an empty MusicMetadata is used so that getters, setters and a
			// later save have an object to work on.
			this.metadata = src_set == null ? new MusicMetadata() : src_set.getSimplified();

			
	}

	public void saveFile(String dir, String fileName) throws UnsupportedEncodingException, ID3WriteException, IOException {
		File dst = new File( dir, fileName );
		// Uses src and src_set from the last loadFile. Before any load they are null, and src_set
		// stays null when the file had no tags.
		new MyID3().write(src, dst, src_set, metadata);
	}

	private File src;
	private MusicMetadata metadata;
	/**
	 * Raw tags from the last read. The getters and setters only touch the simplified copy in
	 * metadata.
	 */
	private MusicMetadataSet src_set;


	// ####  Public Getter ####################################################
	public String getArtist() {
		return metadata.getArtist();
	}

	public String getAlbum() {
		return metadata.getAlbum();
	}

	public String getSongTitle() {
		return metadata.getSongTitle();
	}

	public int getTrackNumber(){
		// A file without a track number gives 0.
		final Object trackNumber = metadata.getTrackNumber();
		// A non-null stored value is cast to Integer, so anything else stored there throws
		// ClassCastException.
		return trackNumber == null ? 0 : (Integer) trackNumber;
	}

	public String getComment() {
		return metadata.getComment();
	}

	public String getCompilation() {
		return metadata.getCompilation();
	}

	public String getComposer() {
		return metadata.getComposer();
	}

	public String getComposer2() {
		return metadata.getComposer2();
	}

	/**
	 * Duration is kept and returned as text, not as a number.
	 */
	public String getDurationSeconds() {
		return metadata.getDurationSeconds();
	}

	public String getGenre() {
		return metadata.getGenre();
	}

	public String getProducer() {
		return metadata.getProducer();
	}

	public String getProducerArtist() {
		return metadata.getProducerArtist();
	}

	/**
	 * Year is also text, so no range or format check happens here.
	 */
	public String getYear() {
		return metadata.getYear();
	}



	// ###############  Public Setter ####################################################
	public void setArtist(String artist) {
		metadata.setArtist(artist);
	}

	public void setAlbum(String album) {
		metadata.setAlbum(album);
	}

	public void setSongTitle(String songTitle) {
		metadata.setSongTitle(songTitle);
	}

	public void setComment(String comment) {
		metadata.setComment(comment);
	}

	public void setCompilation(String compilation) {
		metadata.setCompilation(compilation);
	}

	public void setComposer(String composer) {
		metadata.setComposer(composer);
	}

	public void setComposer2(String composer) {
		metadata.setComposer2(composer);
	}

	public void setDurationSeconds(String durationSeconds) {
		metadata.setDurationSeconds(durationSeconds);
	}

	public void setGenre(String genre) {
		metadata.setGenre(genre);
	}

	public void setProducer(String producer) {
		metadata.setProducer(producer);
	}

	public void setProducerArtist(String producerArtist) {
		metadata.setProducerArtist(producerArtist);
	}

	public void setTrackNumber(int trackNumber){
		metadata.setTrackNumber(trackNumber);
	}

	public void setYear(String year) {
		metadata.setYear(year);
	}
	
	// Clears all metadata
     public void clear(){
    	 // Only the in-memory fields change. The file is affected only by a later saveFile.
    	 metadata.clear();
    }
     

}
