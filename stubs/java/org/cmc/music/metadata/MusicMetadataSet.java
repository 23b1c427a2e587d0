// Stand-in for the ID3 library's set of tags read from a file, as UAMetaData calls it (written from its calls).
package org.cmc.music.metadata;

public class MusicMetadataSet {
	private final MusicMetadata simplified;

	/** The values read from the file's tags (the newer tag's value wherever it has one). */
	public MusicMetadataSet(MusicMetadata simplified) {
		this.simplified = simplified;
	}

	public MusicMetadata getSimplified() {
		return simplified;
	}
}
