// Stand-in for the B4A runtime's AbsObjectWrapper (written from this app's calls).
package anywheresoftware.b4a;

/** Base of the wrappers: holds the wrapped object. */
public abstract class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	/** Puts o into wrapper and returns the wrapper. */
	@SuppressWarnings("unchecked")
	public static <W> W ConvertToWrapper(W wrapper, Object o) {
		((AbsObjectWrapper<Object>) wrapper).setObject(o);
		return wrapper;
	}
}
