// Stand-in for the B4A runtime's ActivityWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** The activity's root layout (BALayout). */
public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper() {
	}

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	/** Loads assets/<name>.bal (name with or without ".bal", any case) into the activity. */
	public void LoadLayout(String layoutName, BA ba) {
		LayoutBuilder.loadLayout(layoutName, ba, getObject());
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	@Override
	public int getWidth() {
		int w = getObject().getWidth();
		return w > 0 ? w : super.getWidth();
	}

	@Override
	public int getHeight() {
		int h = getObject().getHeight();
		return h > 0 ? h : super.getHeight();
	}

	public void Finish() {
		ba.activity.finish();
	}

	public int getNumberOfViews() {
		return getObject().getChildCount();
	}

	public ConcreteViewWrapper GetView(int index) {
		ConcreteViewWrapper v = new ConcreteViewWrapper();
		v.setObject(getObject().getChildAt(index));
		return v;
	}
}
