// Stand-in for the B4A runtime's Msgbox (written from this app's calls).
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Modal dialogs: shown, then the main looper's messages run in a nested loop until one is answered. */
public class Msgbox {
	public static boolean isDismissing;
	private static final ArrayList<AlertDialog> modal = new ArrayList<>();
	/** Under the test host, how long (fake clock) a modal call waits for an answer before giving up. */
	private static final long GIVE_UP_MS = 60000, STEP_MS = 10;

	/** Dismisses the modal dialogs still open (activity pausing); each answers CANCEL. */
	public static void dismiss(boolean closeDialogs) {
		if (modal.isEmpty()) return;
		isDismissing = true;
		for (AlertDialog d : new ArrayList<>(modal))
			d.dismiss();
		modal.clear();
	}

	/**
	 * Shows an AlertDialog with the non-empty buttons (positive, cancel = neutral, negative) and waits
	 * for it; returns the DialogInterface button constant, or CANCEL (-3) when dismissed another way.
	 */
	public static int show(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Bitmap icon) {
		final int[] result = { DialogInterface.BUTTON_NEUTRAL };
		final boolean[] done = { false };
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which;
				done[0] = true;
			}
		};
		final AlertDialog d = build(ba, message, title, positive, cancel, negative, icon, click);
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface di) {
				modal.remove(d);
				done[0] = true;
			}
		});
		modal.add(d);
		d.show();
		try {
			waitFor(() -> done[0]);
		} finally {
			modal.remove(d);
			if (d.isShowing()) d.dismiss();
		}
		return result[0];
	}

	/** An AlertDialog on the BA's activity with the given non-empty buttons. */
	public static AlertDialog build(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
			String negative, Bitmap icon, DialogInterface.OnClickListener click) {
		Context ctx = ba == null ? BA.applicationContext : ba.findActivity();
		if (ctx == null) ctx = ba.context;
		AlertDialog.Builder b = new AlertDialog.Builder(ctx);
		if (title != null && title.length() > 0) b.setTitle(title);
		b.setMessage(message);
		if (icon != null) b.setIcon(new BitmapDrawable(ctx.getResources(), icon));
		if (positive != null && positive.length() > 0) b.setPositiveButton(positive, click);
		if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, click);
		if (negative != null && negative.length() > 0) b.setNegativeButton(negative, click);
		return b.create();
	}

	/** Runs the current looper's messages until done answers true. */
	public static void waitFor(BooleanSupplier done) {
		Looper looper = Looper.myLooper();
		if (looper == null)
			throw new IllegalStateException("A modal call needs a looper thread.");
		MessageQueue queue = looper.getQueue();
		boolean fakeClock = isTestHost();
		long waited = 0;
		while (!done.getAsBoolean()) {
			if (runOne(queue, !fakeClock))
				continue;
			// Giving up is stub-only; a B4A modal dialog waits for its answer however long that
			// takes.
			if (waited >= GIVE_UP_MS)
				throw new IllegalStateException("Modal dialog not answered after " + GIVE_UP_MS + " ms.");
			SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + STEP_MS);
			waited += STEP_MS;
		}
	}

	/** Runs the messages that are due now, once, without waiting. */
	public static void doEvents() {
		Looper looper = Looper.myLooper();
		if (looper == null) return;
		for (int i = 0; i < 1000 && runOne(looper.getQueue(), false); i++) { }
	}

	private static boolean isTestHost() {
		return "robolectric".equalsIgnoreCase(Build.FINGERPRINT) || "robolectric".equalsIgnoreCase(Build.BRAND);
	}

	// ---- one message of the queue, the way Looper.loop takes it ----
	private static Method next, recycle;
	private static Field messages, msgNext;

	private static void reflect() throws ReflectiveOperationException {
		if (next != null) return;
		Method n = MessageQueue.class.getDeclaredMethod("next");
		n.setAccessible(true);
		Field m = MessageQueue.class.getDeclaredField("mMessages");
		m.setAccessible(true);
		Field mn = Message.class.getDeclaredField("next");
		mn.setAccessible(true);
		try {
			recycle = Message.class.getDeclaredMethod("recycleUnchecked");
			recycle.setAccessible(true);
		} catch (NoSuchMethodException e) {
			recycle = null;
		}
		messages = m;
		msgNext = mn;
		next = n;
	}

	/** True when next() would return a message at once (first message, or first asynchronous one behind a barrier, is due). */
	private static boolean hasDueMessage(MessageQueue q) throws ReflectiveOperationException {
		synchronized (q) {
			long now = SystemClock.uptimeMillis();
			Message msg = (Message) messages.get(q);
			if (msg != null && msg.getTarget() == null) {
				do {
					msg = (Message) msgNext.get(msg);
				} while (msg != null && !msg.isAsynchronous());
			}
			return msg != null && msg.getWhen() <= now;
		}
	}

	/** Dispatches one message; when block is false, only if one is due. Returns whether one ran. */
	private static boolean runOne(MessageQueue q, boolean block) {
		Message msg;
		try {
			reflect();
			if (!block && !hasDueMessage(q))
				return false;
			msg = (Message) next.invoke(q);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot run the message queue.", e);
		}
		if (msg == null)
			throw new IllegalStateException("The looper is quitting.");
		msg.getTarget().dispatchMessage(msg);
		if (recycle != null) {
			try {
				recycle.invoke(msg);
			} catch (ReflectiveOperationException | RuntimeException ignored) {
			}
		}
		return true;
	}
}
