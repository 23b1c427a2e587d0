// Stand-in for the B4A Phone library's PackageManagerWrapper (written from this app's calls).
package anywheresoftware.b4a.phone;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PackageManagerWrapper {
    /** The launcher intent of an installed package; throws when the package has none (not installed). */
    public IntentWrapper GetApplicationIntent(String packageName) {
        Intent intent = BA.applicationContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // B4A's version returns an uninitialized intent instead.
        if (intent == null) throw new ActivityNotFoundException("No launch intent for package " + packageName);
        IntentWrapper w = new IntentWrapper();
        w.setObject(intent);
        return w;
    }
}
