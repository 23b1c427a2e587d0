// Stand-in for the TouchImageView library (written from this app's calls).
package uk.co.martinpearman.b4a.touchimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.Locale;

/**
 * An ImageView drawn through a matrix: a tap raises <event>_click(x, y) in view coordinates, a drag
 * moves the picture and a pinch zooms it; the scale stays within MinScale..MaxScale.
 */
public class TouchImageViewWrapper extends AbsObjectWrapper<TouchImageViewWrapper.TouchView> {

    public void Initialize(BA ba, String eventName) {
        setObject(new TouchView(ba.context, ba, eventName.toLowerCase(Locale.US) + "_click"));
    }

    public void setMinScale(float scale) {
        getObject().minScale = scale;
    }

    public void setMaxScale(float scale) {
        getObject().maxScale = scale;
    }

    public void setTranslatePadding(int padding) {
        getObject().translatePadding = padding;
    }

    /** Gravity of the background image (e.g. FILL stretches it over the view). */
    public void setGravity(int gravity) {
        TouchView v = getObject();
        v.gravity = gravity;
        if (v.getBackground() instanceof BitmapDrawable) ((BitmapDrawable) v.getBackground()).setGravity(gravity);
    }

    public void SetBackgroundImage(Bitmap bitmap) {
        TouchView v = getObject();
        if (bitmap == null) {
            v.setBackground(null);
            return;
        }
        BitmapDrawable d = new BitmapDrawable(v.getResources(), bitmap);
        d.setGravity(v.gravity);
        v.setBackground(d);
    }

    /** Shows the bitmap through the current matrix; null clears the picture. */
    public void SetBitmap(BA ba, Bitmap bitmap) {
        TouchView v = getObject();
        v.setImageDrawable(bitmap == null ? null : new BitmapDrawable(v.getResources(), bitmap));
    }

    /** The view's width: its laid-out width, or the width it was added with before layout. */
    public int getWidth() {
        View v = getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return v.getWidth() > 0 || lp == null ? v.getWidth() : Math.max(0, lp.width);
    }

    public int getHeight() {
        View v = getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return v.getHeight() > 0 || lp == null ? v.getHeight() : Math.max(0, lp.height);
    }

    /** Sets the matrix that maps src (bitmap pixels) into dst (view pixels); mode CENTER, FILL, START or END. */
    public void ScaleSrcRectToDestRect(Rect src, Rect dst, String mode) {
        TouchView v = getObject();
        v.matrix.setRectToRect(new RectF(src), new RectF(dst), Matrix.ScaleToFit.valueOf(mode.toUpperCase(Locale.US)));
        v.setImageMatrix(v.matrix);
    }

    /** Zooms by scale about the view point (px, py), within MinScale..MaxScale. */
    public void PreScale(float scale, int px, int py) {
        getObject().zoom(scale, px, py);
    }

    public static class TouchView extends ImageView {
        final Matrix matrix = new Matrix();
        float minScale = 0.25f, maxScale = 4;
        int translatePadding, gravity;
        private final BA ba;
        private final String clickEvent;
        private final ScaleGestureDetector scaler;
        private final int touchSlop;
        private float downX, downY, lastX, lastY, tapX = Float.NaN, tapY = Float.NaN;
        private boolean moved, restartDrag;

        TouchView(Context context, BA ba, String clickEvent) {
            super(context);
            this.ba = ba;
            this.clickEvent = clickEvent;
            setScaleType(ScaleType.MATRIX);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                    return true;
                }
            });
        }

        void zoom(float factor, float px, float py) {
            float current = matrix.mapRadius(1f);
            float target = current * factor;
            // A scale already outside the range is not pulled back in a jump; it just may not grow further out.
            if (factor > 1 && target > maxScale) target = Math.max(current, maxScale);
            if (factor < 1 && target < minScale) target = Math.min(current, minScale);
            float f = target / current;
            matrix.postScale(f, f, px, py);
            keepInView();
            setImageMatrix(matrix);
        }

        /** An edge of the picture may leave the matching edge of the view by at most TranslatePadding pixels. */
        private void keepInView() {
            Drawable d = getDrawable();
            int w = getWidth(), h = getHeight();
            if (d == null || w == 0 || h == 0) return;
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
            int p = translatePadding;
            float left = Math.max(Math.min(w - p - r.width(), -p), Math.min(r.left, Math.max(p, w + p - r.width())));
            float top = Math.max(Math.min(h - p - r.height(), -p), Math.min(r.top, Math.max(p, h + p - r.height())));
            matrix.postTranslate(left - r.left, top - r.top);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            scaler.onTouchEvent(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = lastY = e.getY();
                    moved = restartDrag = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    moved = restartDrag = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!moved && Math.hypot(e.getX() - downX, e.getY() - downY) > touchSlop) moved = true;
                    if (moved && e.getPointerCount() == 1 && !scaler.isInProgress() && !restartDrag) {
                        matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
                        keepInView();
                        setImageMatrix(matrix);
                    }
                    restartDrag = false;
                    lastX = e.getX();
                    lastY = e.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        tapX = e.getX();
                        tapY = e.getY();
                        performClick();
                    }
                    break;
            }
            return true;
        }

        /** Raises the click at the tapped point (the view's centre when clicked without a touch). */
        @Override
        public boolean performClick() {
            super.performClick();
            int x = (int) (Float.isNaN(tapX) ? getWidth() / 2f : tapX);
            int y = (int) (Float.isNaN(tapY) ? getHeight() / 2f : tapY);
            tapX = tapY = Float.NaN;
            ba.raiseEvent(this, clickEvent, x, y);
            return true;
        }
    }
}
