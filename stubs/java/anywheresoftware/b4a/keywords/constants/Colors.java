// Stand-in for the B4A runtime's Colors constants (written from this app's calls).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
	public final int Black = Color.BLACK, Red = Color.RED, Green = Color.GREEN, Blue = Color.BLUE,
			Cyan = Color.CYAN, Magenta = Color.MAGENTA, DarkGray = Color.DKGRAY;

	public int RGB(int red, int green, int blue) {
		return Color.rgb(red, green, blue);
	}
}
