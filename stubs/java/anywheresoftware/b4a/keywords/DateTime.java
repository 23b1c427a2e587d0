// Stand-in for the B4A runtime's DateTime keyword (written from this app's calls).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
	public static long getNow() {
		return System.currentTimeMillis();
	}

	/** The date of ticks (ms since the epoch) in the device's time zone, as MM/dd/yyyy. */
	public static String Date(long ticks) {
		return new SimpleDateFormat("MM/dd/yyyy").format(new Date(ticks));
	}

	/** The time of day of ticks in the device's time zone, as HH:mm:ss. */
	public static String Time(long ticks) {
		return new SimpleDateFormat("HH:mm:ss").format(new Date(ticks));
	}
}
