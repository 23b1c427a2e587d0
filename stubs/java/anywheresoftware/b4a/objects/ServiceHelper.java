// Stand-in for the B4A runtime's ServiceHelper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/**
		 * The starter's process globals run with every module's (main.initializeProcessGlobals, called
		 * by each shell), so there is nothing to wait for: true = the shell goes on at once.
		 */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable whenReady, boolean unused) {
			return true;
		}
	}
}
