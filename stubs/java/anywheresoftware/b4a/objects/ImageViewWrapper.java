// Stand-in for the B4A runtime's ImageViewWrapper (written from this app's calls).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected ImageView createView(BA ba) {
		ImageView v = new ImageView(ba.context);
		v.setScaleType(ImageView.ScaleType.FIT_XY);
		return v;
	}

	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}
}
