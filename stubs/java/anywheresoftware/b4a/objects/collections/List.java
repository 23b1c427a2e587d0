// Stand-in for the B4A runtime's List collection (written from this app's calls).
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings({"rawtypes", "unchecked"})
public class List extends AbsObjectWrapper<java.util.List> {
	/** Starts a new, empty list. */
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	/** Wraps the same items as another list (shared, not copied). */
	public void Initialize2(List other) {
		setObject(other.getObject());
	}

	public int getSize() {
		return getObject().size();
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void Clear() {
		getObject().clear();
	}
}
