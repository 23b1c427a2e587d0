package com.valvavel.ultimateaudio;

import anywheresoftware.b4a.BA;

/**
 * The decoder object of the library; the player only creates it and calls no member.
 */
@BA.Version(1.1F)
@BA.ShortName("UAAudioDecoder")
public class UAAudioDecoder {

	/**
	 * The constructor takes no arguments and sets no state.
	 */
	public UAAudioDecoder() {
	}

}
