// Stand-in for the B4A runtime's EditTextWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	@Override
	protected EditText createView(BA ba) {
		return new EditText(ba.context);
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}
}
