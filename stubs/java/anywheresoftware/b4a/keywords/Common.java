// Stand-in for the B4A runtime's Common keywords (written from this app's calls).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final anywheresoftware.b4a.keywords.DateTime DateTime = new anywheresoftware.b4a.keywords.DateTime();
	public static final anywheresoftware.b4a.keywords.Regex Regex = new anywheresoftware.b4a.keywords.Regex();
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
	public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = new anywheresoftware.b4a.keywords.constants.Gravity();
	public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = new anywheresoftware.b4a.keywords.constants.DialogResponse();
	public static final anywheresoftware.b4a.keywords.Bit Bit = new anywheresoftware.b4a.keywords.Bit();
	public static final String CRLF = "\n";
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	/** Screen density, set by every BA. */
	public static float Density = 1f;

	private static final Random random = new Random();
	private static ProgressDialog progress;

	/** Thrown by ExitApplication: stands in for the end of the process. */
	public static class ExitApplicationError extends Error {
		public ExitApplicationError() {
			super("ExitApplication");
		}
	}

	// ---- math and text ----
	public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}

	/** Random integer from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return max <= min ? min : min + random.nextInt(max - min);
	}

	public static long Round(double d) {
		return Math.round(d);
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		return f.format(number);
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	// ---- screen ----
	public static int DipToCurrent(int dip) {
		return Math.round(dip * density());
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * screen(ba, true));
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * screen(ba, false));
	}

	private static float density() {
		return BA.applicationContext.getResources().getDisplayMetrics().density;
	}

	/** Width or height of the activity's layout (the screen when there is none yet). */
	private static int screen(BA ba, boolean width) {
		BALayout vg = ba.vg;
		if (vg == null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null && ba.sharedProcessBA.activityBA.get() != null)
			vg = ba.sharedProcessBA.activityBA.get().vg;
		if (vg != null) {
			int s = width ? vg.getWidth() : vg.getHeight();
			if (s > 0) return s;
			if (vg.getLayoutParams() != null) {
				s = width ? vg.getLayoutParams().width : vg.getLayoutParams().height;
				if (s > 0) return s;
			}
		}
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		return width ? dm.widthPixels : dm.heightPixels;
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	/** Loads the picture scaled to width x height (within it when keepAspectRatio). */
	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.InitializeSample(dir, fileName, width, height);
		Bitmap src = b.getObject();
		int w = width, h = height;
		if (keepAspectRatio) {
			float r = Math.min(width / (float) src.getWidth(), height / (float) src.getHeight());
			w = Math.max(1, Math.round(src.getWidth() * r));
			h = Math.max(1, Math.round(src.getHeight() * r));
		}
		b.setObject(Bitmap.createScaledBitmap(src, w, h, true));
		return b;
	}

	// ---- messages ----
	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Modal message box with an OK button. */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		anywheresoftware.b4a.Msgbox.show(ba, message, title, "OK", "", "", null);
	}

	/** Modal message box; returns the DialogResponse of the button answered. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) {
		return anywheresoftware.b4a.Msgbox.show(ba, message, title, positive, cancel, negative, icon);
	}

	/** Non-modal message box with an OK button. */
	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		anywheresoftware.b4a.Msgbox.build(ba, message, title, "OK", "", "", null, null).show();
	}

	/** Non-modal; raises msgbox_result(DialogResponse) on ba when answered. Returns the dialog (the event's sender). */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		final boolean[] answered = { false };
		final AlertDialog[] d = new AlertDialog[1];
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface di, int which) {
				answered[0] = true;
				ba.raiseEvent2(d[0], true, "msgbox_result", false, which);
			}
		};
		Bitmap bmp = icon != null && icon.IsInitialized() ? icon.getObject() : null;
		d[0] = anywheresoftware.b4a.Msgbox.build(ba, message, title, positive, cancel, negative, bmp, click);
		d[0].setCancelable(cancelable);
		d[0].setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface di) {
				if (!answered[0]) {
					answered[0] = true;
					ba.raiseEvent2(d[0], true, "msgbox_result", false, anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
				}
			}
		});
		d[0].show();
		return d[0];
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		Context ctx = ba.findActivity() != null ? ba.findActivity() : ba.context;
		progress = new ProgressDialog(ctx);
		progress.setMessage(text);
		progress.setCancelable(cancelable);
		progress.show();
	}

	public static void ProgressDialogHide() {
		if (progress != null) {
			try {
				progress.dismiss();
			} catch (RuntimeException ignored) {
			}
			progress = null;
		}
	}

	/** Runs the messages waiting on the main looper once. */
	public static void DoEvents() {
		anywheresoftware.b4a.Msgbox.doEvents();
	}

	// ---- flow ----
	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		BA p = ba.processBA != null ? ba.processBA : ba;
		e.setObject(ba.getLastException() != null ? ba.getLastException() : p.getLastException());
		return e;
	}

	/** Resumes rsub (on the main looper) when event is next raised on ba's module by senderFilter (null = any sender). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object senderFilter) {
		ba.waitFor(event, rsub, senderFilter);
	}

	/** Starts a Class, an Intent, or a module by name ("ImageViewer" = <package>.imageviewer). */
	public static void StartActivity(BA ba, Object activity) {
		Activity from = ba.findActivity();
		Context ctx = from != null ? from : BA.applicationContext;
		Intent intent;
		if (activity instanceof Intent) {
			intent = (Intent) activity;
		} else if (activity instanceof Class) {
			intent = new Intent(ctx, (Class<?>) activity);
		} else {
			String name = BA.applicationContext.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul);
			try {
				intent = new Intent(ctx, Class.forName(name));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Activity not found: " + activity, e);
			}
		}
		if (from == null)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** Finishes every open activity, then throws ExitApplicationError (nothing after the call runs). */
	public static void ExitApplication() {
		anywheresoftware.b4a.Msgbox.dismiss(true);
		ProgressDialogHide();
		BA.handler.removeCallbacksAndMessages(null);
		for (Activity a : BA.openActivities())
			if (!a.isFinishing()) a.finish();
		throw new ExitApplicationError();
	}
}
