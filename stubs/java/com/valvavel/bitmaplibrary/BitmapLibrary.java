// Stand-in for the BitmapLibrary helper this app calls (written from its calls).
package com.valvavel.bitmaplibrary;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;

public class BitmapLibrary {
	/** Nothing to set up: the library raises no events the app handles. */
	public void Initialize(BA ba, String eventName) {
	}

	public int getHeight(Bitmap bitmap) {
		return bitmap.getHeight();
	}

	public int getWidth(Bitmap bitmap) {
		return bitmap.getWidth();
	}
}
