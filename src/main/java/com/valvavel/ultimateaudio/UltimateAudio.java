/*
 * Stores the B4A context given to initialize and logs a ready message. The event name argument is
 * not kept.
 */
package com.valvavel.ultimateaudio;

import android.util.Log;

import anywheresoftware.b4a.BA;

@BA.Author("LibraryAuthor")
@BA.Version(1.1F)

@BA.ShortName("UltimateAudio")

public class UltimateAudio {
	
	private String eventName; 
	private BA ba;
		
	public void initialize(final BA ba, String EventName){
		this.ba = ba;
		
		Log.i("B4A","UltimateAudio has been initialized.");
		
	}

}
