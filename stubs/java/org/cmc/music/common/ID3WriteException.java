// Stand-in for the ID3 library's write failure, as UAMetaData declares it (written from its calls).
package org.cmc.music.common;

public class ID3WriteException extends Exception {
	public ID3WriteException(String message, Throwable cause) {
		super(message, cause);
	}
}
