// Stand-in for the B4A runtime's LastException object (written from this app's calls).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** The exception a module stored with setLastException (may be none). */
public class B4AException extends AbsObjectWrapper<Exception> {
	/** The exception's message (its description when it has none); "" when nothing was stored. */
	public String getMessage() {
		Exception e = getObject();
		if (e == null) return "";
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}
}
