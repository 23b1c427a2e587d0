// Stand-in for the B4A runtime's ButtonWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected Button createView(BA ba) {
		Button b = new Button(ba.context);
		float d = ba.context.getResources().getDisplayMetrics().density;
		// No pressed state, unlike B4A's default button background.
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xFFE0E0E0);
		bg.setStroke(Math.max(1, Math.round(d)), 0xFF707070);
		bg.setCornerRadius(4 * d);
		b.setBackground(bg);
		b.setTextColor(Color.BLACK);
		b.setAllCaps(false);
		b.setMinWidth(0);
		b.setMinHeight(0);
		b.setMinimumWidth(0);
		b.setMinimumHeight(0);
		int pad = Math.round(4 * d);
		b.setPadding(pad, pad, pad, pad);
		return b;
	}
}
