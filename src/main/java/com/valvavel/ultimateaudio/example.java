/*
 * At initialize, stores the B4A context and a lowercased event name and logs a ready message. It
 * does nothing else.
 */
package com.valvavel.ultimateaudio;

import android.util.Log;

import anywheresoftware.b4a.BA;

@BA.ShortName("UAIgnoreThis")
public class example {
	
	private String eventName; 
	private BA ba;
		
	public void initialize(final BA ba, String EventName){
		this.ba = ba;
		eventName = EventName.toLowerCase(BA.cul);
		
		Log.i("B4A","UltimateAudio has been initialized.");
	}

}
