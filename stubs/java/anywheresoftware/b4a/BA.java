// Stand-in for the B4A runtime's BA (written from this app's calls).
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

/** The event hub of one module (process BA), one activity (activity BA) or one class instance. */
public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;

	public Context context;
	public Activity activity;
	public BA processBA;
	public HashMap<String, Method> htSubs;
	public SharedProcessBA sharedProcessBA;
	/** The activity's root layout (activity BA only). */
	public BALayout vg;
	private final Object classInstance;
	private final String className;

	/** Process BA: (appContext, null, null, pkg, class); activity BA: (activity, layout, processBA, pkg, class). */
	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		setContext(context);
		this.vg = vg;
		this.className = className;
		this.classInstance = null;
		if (context instanceof Activity)
			activity = (Activity) context;
		if (processBA == null) {
			sharedProcessBA = new SharedProcessBA();
		} else {
			this.processBA = processBA;
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
			if (activity != null)
				processBA.activity = activity; // the module's current activity, for calls made with the process BA
		}
		if (activity != null)
			noteActivity(activity);
	}

	/** BA of a class instance; its subs are called on classInstance. */
	public BA(BA parent, Object classInstance, HashMap<String, Method> htSubs, String className) {
		setContext(parent.context);
		this.activity = parent.activity;
		this.vg = parent.vg;
		this.processBA = parent.processBA != null ? parent.processBA : parent;
		this.classInstance = classInstance;
		this.className = className;
		this.htSubs = htSubs;
		this.sharedProcessBA = new SharedProcessBA();
	}

	private void setContext(Context c) {
		context = c;
		Context app = c.getApplicationContext();
		applicationContext = app != null ? app : c;
		trackActivities(applicationContext);
		anywheresoftware.b4a.keywords.Common.Density = applicationContext.getResources().getDisplayMetrics().density;
	}

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused;
		Exception lastException;
		final ArrayList<Waiter> waiters = new ArrayList<>();
	}

	private static class Waiter {
		String event; BA ba; ResumableSub rsub; Object sender;
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	@Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }
	@Retention(RetentionPolicy.RUNTIME) public @interface ActivityObject { }
	@Retention(RetentionPolicy.RUNTIME) public @interface Hide { }

	/** Maps every method named "_x" of the module or class by its lower-cased event name "x". */
	public void loadHtSubs(Class<?> cls) {
		HashMap<String, Method> map = new HashMap<>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && !m.isSynthetic()) {
				m.setAccessible(true);
				map.put(m.getName().substring(1).toLowerCase(cul), m);
			}
		}
		htSubs = map;
	}

	public boolean subExists(String event) {
		return htSubs != null && htSubs.containsKey(event.toLowerCase(cul));
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
	}

	/**
	 * This stub always returns false and runs nothing, unlike B4A, whose runHook raises the named
	 * hook sub when the module has one.
	 */
	public boolean runHook(String name, Object activity, Object[] args) {
		return false;
	}

	/**
	 * This stub always answers false, unlike B4A, which answers true when the app runs under its
	 * debugger shell.
	 */
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	/**
	 * The body is empty in this stub, so activity results reach nothing; B4A instead hands the
	 * result to the callback registered when the activity was started for a result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	/** The exception stored by setLastException on this BA's module (null when none). */
	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Calls the sub "_event" (any case); null when there is none. Resumes a WaitFor on this event afterwards. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
		String key = event.toLowerCase(cul);
		Object result = null;
		Method m = htSubs == null ? null : htSubs.get(key);
		if (!allowDuringPause && sharedProcessBA.isActivityPaused) {
			LogInfo("ignoring event: " + key + " (paused)");
		} else if (m == null) {
			if (throwIfMissing)
				throw new RuntimeException("Sub " + key + " was not found.");
		} else {
			result = invoke(m, params);
		}
		resumeWaiters(sender, key, params);
		return result;
	}

	private Object invoke(Method m, Object[] params) {
		Class<?>[] types = m.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++)
			args[i] = params != null && i < params.length ? params[i] : null;
		Object target = null;
		if (!Modifier.isStatic(m.getModifiers()))
			target = classInstance != null ? classInstance : activity;
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw unchecked(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Errors and runtime exceptions as they are, checked exceptions wrapped. */
	public static RuntimeException unchecked(Throwable t) {
		if (t instanceof Error) throw (Error) t;
		if (t instanceof RuntimeException) return (RuntimeException) t;
		return new RuntimeException(t);
	}

	private void resumeWaiters(Object sender, String key, final Object[] params) {
		for (Iterator<Waiter> it = sharedProcessBA.waiters.iterator(); it.hasNext(); ) {
			final Waiter w = it.next();
			if (w.event.equals(key) && (w.sender == null || w.sender == sender || w.sender.equals(sender))) {
				it.remove();
				handler.post(new Runnable() {
					public void run() {
						try {
							w.rsub.resume(w.ba, params);
						} catch (Exception e) {
							throw unchecked(e);
						}
					}
				});
				return;
			}
		}
	}

	/** Registers rsub to be resumed when event is next raised on this BA's module (WaitFor). */
	public void waitFor(String event, ResumableSub rsub, Object senderFilter) {
		Waiter w = new Waiter();
		w.event = event.toLowerCase(cul);
		w.ba = this;
		w.rsub = rsub;
		w.sender = senderFilter;
		sharedProcessBA.waiters.add(w);
	}

	public Object raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
		return null;
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
			final boolean throwIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, throwIfMissing, params);
			}
		});
	}

	/** The activity to show dialogs on or start activities from: this BA's, else the module's current one, else the last resumed. */
	public Activity findActivity() {
		if (activity != null && !activity.isFinishing())
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		if (a != null && a.activity != null && !a.activity.isFinishing())
			return a.activity;
		Activity last = lastResumed == null ? null : lastResumed.get();
		if (last != null && !last.isFinishing())
			return last;
		return activity;
	}

	// ---- open activities (for ExitApplication and dialogs) ----
	private static final Set<Activity> open = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
	private static WeakReference<Activity> lastResumed;
	private static WeakReference<Context> trackedApp;

	private static void noteActivity(Activity a) {
		open.add(a);
	}

	/** The activities created and not yet destroyed. */
	public static ArrayList<Activity> openActivities() {
		return new ArrayList<>(open);
	}

	private static void trackActivities(Context app) {
		if (!(app instanceof Application) || (trackedApp != null && trackedApp.get() == app))
			return;
		trackedApp = new WeakReference<>(app);
		open.clear();
		((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) { open.add(a); }
			public void onActivityStarted(Activity a) { open.add(a); }
			public void onActivityResumed(Activity a) { open.add(a); lastResumed = new WeakReference<>(a); }
			public void onActivityPaused(Activity a) { }
			public void onActivityStopped(Activity a) { }
			public void onActivitySaveInstanceState(Activity a, Bundle b) { }
			public void onActivityDestroyed(Activity a) { open.remove(a); }
		});
	}

	// ---- conversions ----
	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static String NumberToString(int n) { return Integer.toString(n); }
	public static String NumberToString(long n) { return Long.toString(n); }
	public static String NumberToString(float n) { return NumberToString((double) n); }

	/** Whole numbers print without ".0". */
	public static String NumberToString(double d) {
		if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return Double.toString(d);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number) return ((Number) o).doubleValue();
		if (o instanceof Character) return (Character) o;
		if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	/** Index of the first value equal to test (numbers by value), -1 if none. */
	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
			} else if (test == null ? v == null : test.equals(v)) {
				return i;
			}
		}
		return -1;
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}

	/** "[Field=value, ...]" of the public instance fields. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			if (sb.length() > 1) sb.append(", ");
			try {
				sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				sb.append(f.getName()).append("=?");
			}
		}
		return sb.append(']').toString();
	}
}
