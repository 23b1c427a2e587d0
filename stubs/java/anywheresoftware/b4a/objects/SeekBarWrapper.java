// Stand-in for the B4A runtime's SeekBarWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

/** Raises "<name>_valuechanged(value, userChanged)". Max is 100 until set. */
public class SeekBarWrapper extends ViewWrapper<SeekBar> {
	@Override
	protected SeekBar createView(BA ba) {
		SeekBar s = new SeekBar(ba.context);
		s.setMax(100);
		return s;
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		if (ba.subExists(eventName + "_valuechanged")) {
			getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
					ba.raiseEvent(s, eventName + "_valuechanged", progress, fromUser);
				}
				public void onStartTrackingTouch(SeekBar s) { }
				public void onStopTrackingTouch(SeekBar s) { }
			});
		}
	}

	public void setValue(int value) {
		getObject().setProgress(value);
	}

	public int getValue() {
		return getObject().getProgress();
	}

	public void setMax(int max) {
		getObject().setMax(max);
	}
}
