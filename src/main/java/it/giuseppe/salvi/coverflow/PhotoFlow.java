package it.giuseppe.salvi.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose items turn around their vertical axis by an angle that grows with their distance
 * from the centre, up to the max rotation angle. Cover flow also moves the turned items back, so
 * the centre one stands in front; reverse turns them the other way; carousel wraps from the last
 * item to the first and back.
 */
public class PhotoFlow extends Gallery {
	private final Camera mCamera = new Camera();
	private int mMaxRotationAngle = 60;
	private boolean mCoverFlow = true;
	private boolean mReverse = false;
	private boolean mCarousel = false;

	public PhotoFlow(final Context context) {
		super(context);
		// Without this, Gallery never calls getChildStaticTransformation, so no item would turn.
		setStaticTransformationsEnabled(true);
	}

	public void setMaxRotationAngle(final int angle) {
		mMaxRotationAngle = angle;
	}

	public void setCoverFlow(final boolean coverFlow) {
		mCoverFlow = coverFlow;
	}

	public void setReverse(final boolean reverse) {
		mReverse = reverse;
	}

	public void setCarousel(final boolean carousel) {
		mCarousel = carousel;
	}

	/** The angle an item at childCentre turns: one item width from the centre reaches the max. */
	int rotationFor(final int childCentre, final int childWidth) {
		// Centre of the content area between the paddings, not of the whole view.
		final int centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
		// A child not yet laid out has width 0; it gets no turn, which also avoids dividing by
		// zero.
		if (childWidth <= 0) return 0;
		// Items left of centre get a positive angle. For example, with width 100 and max 60, a
		// child centred 50 px left of centre turns 30 degrees.
		int angle = (int) ((float) (centre - childCentre) / childWidth * mMaxRotationAngle);
		// Items more than one width away stay at the max, in either direction.
		angle = Math.max(-mMaxRotationAngle, Math.min(mMaxRotationAngle, angle));
		return mReverse ? -angle : angle;
	}

	@Override
	protected boolean getChildStaticTransformation(final View child, final Transformation t) {
		final int width = child.getWidth();
		final int angle = rotationFor(child.getLeft() + width / 2, width);
		// The same Transformation is reused for each child, so earlier values must go.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		final Matrix matrix = t.getMatrix();
		// The camera is shared by all children; save and restore keep one child's moves from
		// carrying into the next.
		mCamera.save();
		// Pushes the item back 2 units per degree, so an item at 60 degrees goes 120 back.
		if (mCoverFlow) mCamera.translate(0f, 0f, Math.abs(angle) * 2f);
		mCamera.rotateY(angle);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Turn about the item's own centre, not its top-left corner.
		matrix.preTranslate(-width / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(width / 2f, child.getHeight() / 2f);
		return true;
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		// A fling to the left moves on to the next items.
		return wrap(velocityX < 0) || super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// A key is consumed here only when it wraps; otherwise the Gallery moves the selection.
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && wrap(true)) return true;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && wrap(false)) return true;
		return super.onKeyDown(keyCode, event);
	}

	// In a carousel, going on past either end selects the item at the other end.
	private boolean wrap(final boolean forward) {
		final int count = getCount();
		// Off, or fewer than two items: there is nothing to wrap to.
		if (!mCarousel || count < 2) return false;
		final int position = getSelectedItemPosition();
		if (forward && position == count - 1) {
			setSelection(0, true);
			return true;
		}
		if (!forward && position == 0) {
			setSelection(count - 1, true);
			return true;
		}
		return false;
	}
}
