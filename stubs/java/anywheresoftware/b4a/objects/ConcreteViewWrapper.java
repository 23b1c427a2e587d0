// Stand-in for the B4A runtime's ConcreteViewWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.view.View;

/** A wrapper for any view. */
public class ConcreteViewWrapper extends ViewWrapper<View> {
}
