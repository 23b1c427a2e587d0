// Stand-in for the B4A runtime's ViewWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Base of the view wrappers: position and size go through BALayout.LayoutParams. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Creates the view; events are raised as "<eventName>_click" etc. where the module has the sub. */
	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}

	/** Subclasses create their view when keepOldObject is false, then call this with true. */
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		this.ba = ba;
		this.eventName = eventName;
		if (!keepOldObject)
			setObject(createView(ba));
		final T v = getObject();
		if (v == null || v instanceof AdapterView)
			return;
		if (ba.subExists(eventName + "_click")) {
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		}
		if (ba.subExists(eventName + "_longclick")) {
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ba.raiseEvent(v, eventName + "_longclick");
					return true;
				}
			});
		}
	}

	/** The view a plain Initialize creates (subclasses override). */
	@SuppressWarnings("unchecked")
	protected T createView(BA ba) {
		return (T) new View(ba.context);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	/** Shows or hides the view (at once; the duration is not animated). */
	public void SetVisibleAnimated(int duration, boolean visible) {
		setVisible(visible);
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public boolean getEnabled() {
		return getObject().isEnabled();
	}

	private BALayout.LayoutParams lp() {
		View v = getObject();
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) p;
		if (p == null || v.getParent() == null || v.getParent() instanceof BALayout) {
			BALayout.LayoutParams n = new BALayout.LayoutParams(v.getLeft(), v.getTop(),
					p != null ? p.width : v.getWidth(), p != null ? p.height : v.getHeight());
			v.setLayoutParams(n);
			return n;
		}
		return null;
	}

	public int getLeft() {
		BALayout.LayoutParams p = lp();
		return p != null ? p.left : getObject().getLeft();
	}

	public int getTop() {
		BALayout.LayoutParams p = lp();
		return p != null ? p.top : getObject().getTop();
	}

	public int getWidth() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		return p != null && p.width >= 0 ? p.width : getObject().getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		return p != null && p.height >= 0 ? p.height : getObject().getHeight();
	}

	public void setLeft(int left) {
		BALayout.LayoutParams p = lp();
		if (p == null) { getObject().setX(left); return; }
		p.left = left;
		getObject().setLayoutParams(p);
	}

	public void setTop(int top) {
		BALayout.LayoutParams p = lp();
		if (p == null) { getObject().setY(top); return; }
		p.top = top;
		getObject().setLayoutParams(p);
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams p = lp();
		if (p == null) p = getObject().getLayoutParams();
		p.width = width;
		getObject().setLayoutParams(p);
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams p = lp();
		if (p == null) p = getObject().getLayoutParams();
		p.height = height;
		getObject().setLayoutParams(p);
	}
}
