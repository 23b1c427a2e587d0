/*
 * Runs the app's start screen as an Android activity driven by the BA event runtime. Lifecycle,
 * menu and key callbacks forward to named events such as activity_create, activity_resume,
 * activity_pause and activity_keypress, dispatched through the static processBA. Creation waits
 * for the first layout pass, runs process globals once and the per-activity globals, then runs the
 * Activity_Create resumable sub. On a first start that sub checks the session files, copies
 * databases from assets and finds the content library through the config file, known paths, a
 * mount-point scan or a folder dialog. It may download the library database, then opens a media
 * section named in REMSession.txt or loads the main layout. Each setup step is appended to
 * _setupstring, which is written to REMSetupLog.txt on completion and before exiting on the
 * library-access failure paths.
 */
package drts.reminiscence;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import ics.margret.controls;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static fields carry state for the whole process. Instance fields belong to one activity object,
 * and the static event subs reach that object through mostCurrent.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Points at the instance being created or currently resumed, and is cleared on a real pause.
	 * Static subs use it to get activityBA, _activity and the view wrappers, so those are only
	 * usable while it is non-null.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero width. onCreate resets it so that each new
	 * instance gets its own layout poll.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed on as
	 * FirstTime, so the one-time setup in Activity_Create runs only on that first create.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the process-wide globals of every module are set up
     * once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher, built by the first onCreate from the application context and
	 * reused by every later instance. Because it is static, it survives recreation of the
	 * activity.
	 */
	public static BA processBA;
	/**
	 * Activity-scoped dispatcher, created only in afterFirstLayout. onResume relies on it being
	 * null until then.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Read in onCreate to request a full-screen window.
	 */
	public static final boolean fullScreen = true;
	/**
	 * When false, onCreate removes the window title bar.
	 */
	public static final boolean includeTitle = false;
    /**
     * Weak reference to the last instance that paused without finishing. A later onCreate finishes
     * it, and the weak reference does not keep the stopped activity alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;

	
	 @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Assigned first, so that WaitForLayout and afterFirstLayout can tell whether they belong
		// to the current instance.
		mostCurrent = this;
		// Only the first creation in a process builds processBA. It uses the application context
		// so that the dispatcher outlives this activity, and loadHtSubs indexes this class's subs
		// for event lookup.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "drts.reminiscence", "drts.reminiscence.main");
			processBA.loadHtSubs(this.getClass());
			// Device density is passed to BALayout so that laid-out sizes scale with the screen.
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// On a later creation, an older instance that paused without finishing is finished
			// here, so only one copy stays alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView, which is why both window
		// settings come before the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		// Drops the link to the previous instance's activity dispatcher; afterFirstLayout installs
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the poll below waits for this instance's layout rather than trusting the
		// previous one.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms poll is only scheduled here when startFromActivity returns true; otherwise this
        // method schedules nothing itself and wl is handed to the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the root layout has a width. It then fixes the
	 * layout params to the measured size and runs afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// A duplicate post after the first successful run does nothing.
			if (afterFirstLayout)
				return;
			// If no instance is current, for example after a pause, polling stops.
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the poll reschedules
			// itself.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params so the root keeps that
			// size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity runtime objects, raises the create and resume events, and refreshes
	 * the options menu.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the poll was pending; the stale one stops
        // here.
        if (this != mostCurrent)
			return;
		// The activity dispatcher is tied to this layout and to processBA as its parent.
		activityBA = new BA(this, layout, processBA, "drts.reminiscence", "drts.reminiscence.main");
        
		// Held weakly, so the process-wide dispatcher does not keep this activity alive.
		processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each newly created activity layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity through the SHELL and CREATE
        // events before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "drts.reminiscence.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
            
		}
        // Order matters. Process globals create the SQL objects and bitmaps that Activity_Create
        // opens, and globals create the controls helper and view wrappers, so both must run before
        // activity_create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // Raised with the current isFirst, which is then cleared, so every later create in the
        // process passes false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event may have started another activity or replaced this one; resume is only
		// raised for the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 or later, so the menu
        // is rebuilt with items added during create. Any failure is printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Collects menu items lazily; they become real menu entries in onCreateOptionsMenu.
     */
    @Override
	 public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	 @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists. The reflection failure path is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
         // A hook that returns true takes over the menu completely, and no items are added here.
         if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
             return true;
		// Returning false when no items were added means no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items flagged addToBar are asked to show on the action bar, and only on
                    // API 11 or later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so a click raises "<name>_click" in the
			// form used for sub lookup.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection; other items
    // fall through to the platform.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown once prepared, whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a matching sub exists, which avoids a lookup miss on
       // every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus); 
   }
	/**
	 * Turns a platform menu click into the item's click event, passing the item title as the
	 * sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// raiseEventFromUI is used because the click arrives from the UI callback, and the
			// listener always reports the click as handled.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class token for this activity. It is passed as the module handle to the controls helper and
     * the HTTP job, and it is used where other code starts this activity.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached results of the key-sub lookups. They are null until the first key event and then
     * fixed for the life of this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // An onkeydown hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 or later, Back is handled by posting the event and consuming the key at
			// once, so the keypress sub runs after onKeyDown returns. Other keys raise the event
			// synchronously.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Only a key the sub does not consume reaches the default platform handling below.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress and turns its Boolean result into whether the key was consumed,
	 * finishing the activity for an unconsumed Back.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result counts as handled. For example, if the sub returns false for
			// KEYCODE_BACK, finish() runs and true is returned; a false result for any other key
			// returns false and leaves it to the platform.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	 @Override
		public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
          // Same order as onKeyDown: the hook first, then the activity_keyup sub, whose null or
          // true result consumes the key.
          if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;  
        if (onKeyUpSubExist == null)
				onKeyUpSubExist = processBA.subExists("activity_keyup");
			if (onKeyUpSubExist) {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
				if (res == null || res)
					return true;
			}
			return super.onKeyUp(keyCode, event);
		}
	 @Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Stored with setIntent so that later getIntent calls see the newest launch intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout has run; without a create event there is no
        // pause event to raise.
        if (_activity == null)
            return;
        // A stale instance that is no longer current raises nothing.
        if (mostCurrent == null || mostCurrent != this)
            return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
        BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent here is what makes isAnyActivityVisible report this activity as not
        // visible. With dontPause, both the paused flag and mostCurrent are left as they were.
        if  (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered, so that a fresh onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Once destroyed, there is nothing left for a later onCreate to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		// Set before posting, so ResumeMessage can check that it still refers to the current
		// instance.
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is posted to run after onResume returns. The message holds the
        	// activity only weakly.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later on the main thread, but only if the activity it was built for
     * is still the current one.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            
			main mc = mostCurrent;
			// Skipped if the activity was collected or another instance became current before the
			// message ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Checked again after marking the activity running, so the event never goes to a
            // replaced instance.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result is first routed to processBA for any pending callers; the hook then gets only
		// the two codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which reaches _globals and rebuilds the per-activity view
	 * wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission, pairing its name with
        // whether its grant result equals 0, Android's granted value. For example, results 0 and
        // -1 raise two events, carrying true then false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * ORs together the mostCurrent field of every listed activity class. For this class the field is
 * cleared on pause, so a false result means this activity is not between resume and pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (audioplayer.mostCurrent != null);
vis = vis | (categories.mostCurrent != null);
vis = vis | (topics.mostCurrent != null);
vis = vis | (selection.mostCurrent != null);
vis = vis | (audioselector.mostCurrent != null);
vis = vis | (regionalselector.mostCurrent != null);
vis = vis | (imageviewer.mostCurrent != null);
vis = vis | (videoplayer.mostCurrent != null);
vis = vis | (logon.mostCurrent != null);
return vis;}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Controls helper, created in _globals and initialized in Activity_Create with this activity and
 * its class token.
 */
public controls _ics = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdexit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdmusic = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdpictures = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdvideo = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
/**
 * Result code of the folder dialog in _checkinterfacelocations, compared against
 * DialogResponse.POSITIVE.
 */
public static int _ret = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdpoetry = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdradio = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdspeech = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdrelaxation = null;
/**
 * Opened in Activity_Create on drtslibrary.db in the default external directory, once a copy has
 * been placed there.
 */
public static anywheresoftware.b4a.sql.SQL _rslibrary = null;
/**
 * Opened on favouritemedia.db inside a folder named after the session's user.
 */
public static anywheresoftware.b4a.sql.SQL _rsfavourites = null;
/**
 * Opened on DRTSSettings.db. _checkinterfacelocations writes the library paths into its
 * SystemSettings table.
 */
public static anywheresoftware.b4a.sql.SQL _rssettings = null;
/**
 * Running setup log. Each step appends a line ending in CRLF, and the whole text is written to
 * REMSetupLog.txt.
 */
public static String _setupstring = "";
/**
 * This and the following location strings are filled by _getlibrarysettings from the settings that
 * mainmodule reads.
 */
public static String _imagelibraryloc = "";
public static String _videolibraryloc = "";
public static String _musiclibraryloc = "";
public static String _speecheslibraryloc = "";
public static String _poetrylibraryloc = "";
public static String _radioshowslibraryloc = "";
public static String _relaxationlibraryloc = "";
public static String _interfacelocation = "";
/**
 * This and the next three bitmaps are created empty in _process_globals and loaded from assets in
 * Activity_Create.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dialog_peoplebmp = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dialog_foldersearch = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dialog_comment = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dialog_question = null;
/**
 * References to the other modules, through which the static subs reach their fields and subs, such
 * as the starter's session and filter.
 */
public drts.reminiscence.mainmodule _mainmodule = null;
public drts.reminiscence.audioplayer _audioplayer = null;
public drts.reminiscence.categories _categories = null;
public drts.reminiscence.topics _topics = null;
public drts.reminiscence.selection _selection = null;
public drts.reminiscence.audioselector _audioselector = null;
public drts.reminiscence.regionalselector _regionalselector = null;
public drts.reminiscence.imageviewer _imageviewer = null;
public drts.reminiscence.videoplayer _videoplayer = null;
public drts.reminiscence.starter _starter = null;
public drts.reminiscence.logon _logon = null;
public drts.reminiscence.httputils2service _httputils2service = null;
/**
 * The create event is run as a resumable sub with state 0. resume executes states until the sub
 * either finishes or suspends on the download wait.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
// Activity_Create runs as a state machine so that it can wait for the library download to finish.
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
/**
 * parent is passed as null by _activity_create, so the states reach the activity only through
 * mostCurrent.
 */
public ResumableSub_Activity_Create(drts.reminiscence.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
drts.reminiscence.main parent;
boolean _firsttime;
/**
 * Locals of the sub are kept as fields so that their values survive across the suspension in state
 * 50.
 */
String[] _sessionnames = null;
String _inputstr = "";
String _t = "";
String _contentpath = "";
drts.reminiscence.httpjob _j = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _apptostart = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks, so the loop walks the states in sequence.
    // Returning suspends the sub, and a thrown exception goes to the state in catchState when one
    // is set.
    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Starts with an empty name array, which is replaced only when a session file is read.
_sessionnames = new String[(int) (0)];
Arrays.fill(_sessionnames,"");
_inputstr = "";
break;

case 1:
this.state = 4;
// If IntConfFile.txt exists in the root external directory, state 3 shows the licence message and
// exits; otherwise setup continues at state 4.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"IntConfFile.txt")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("8131077","Invalid Licence",0);
// The message box is shown before the exit, and no setup log is written on this path.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("A valid licence key for this product was not found, please obtain a valid key and enter the key at RITA System start."),BA.ObjectToCharSequence("Licence Key Not Found."),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ExitApplication();
break;

case 4:
this.state = 5;
// Clears the exit flag, initializes the controls helper and shows a non-cancelable progress
// dialog. _activity_resume hides that dialog later.
mostCurrent._starter._exitapp = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._ics._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject());
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait, Loading."),anywheresoftware.b4a.keywords.Common.False);
// The log opens with a timestamp, followed by the readable and writable flags and the two external
// directories.
_setupstring = "REM-INITIALIZATION-"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"Can Read From Internal SD Location: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.getExternalReadable())+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"Can Write To Internal SD Location: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.getExternalWritable())+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"Internal SD Card Root Location="+anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"Internal App File Location="+anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 5:
this.state = 126;
// Only the first create of the process runs states 7 through 125. Any later create jumps to state
// 126 and ends without touching files or layout.
if (_firsttime) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
// Session and filter fields in the starter are cleared before the session file refills them.
mostCurrent._starter._activesession.UserName = "";
mostCurrent._starter._activesession.CarerName = "";
mostCurrent._starter._activesession.GroupSession = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._activesession.VisitorSeession = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._activefilter.Category = "";
mostCurrent._starter._activefilter.MediaType = "";
mostCurrent._starter._activefilter.Topic = "";
mostCurrent._starter._activefilter.FileToUse = "";
mostCurrent._starter._exitapp = anywheresoftware.b4a.keywords.Common.False;
break;

case 8:
this.state = 19;
// If external storage is not writable, state 18 logs the problem and exits without writing a setup
// log.
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
this.state = 10;
}else {
this.state = 18;
}
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 16;
// DRTSSession.txt is required; without it, state 15 exits the application.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DRTSSession.txt")) { 
this.state = 13;
}else {
this.state = 15;
}
break;

case 13:
this.state = 16;
_inputstr = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DRTSSession.txt");
// The file is split on underscores and must hold at least four parts. For example, "U_C_G_77"
// gives UserName "U", CarerName "C" and SessionID "77"; the third part is not read.
_sessionnames = anywheresoftware.b4a.keywords.Common.Regex.Split("_",_inputstr);
mostCurrent._starter._activesession.UserName = _sessionnames[(int) (0)];
mostCurrent._starter._activesession.CarerName = _sessionnames[(int) (1)];
mostCurrent._starter._activesession.SessionID = _sessionnames[(int) (3)];
_setupstring = _setupstring+"Session Variables: UserName="+mostCurrent._starter._activesession.UserName+" CarerName="+mostCurrent._starter._activesession.CarerName+" SessionID="+mostCurrent._starter._activesession.SessionID+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 15:
this.state = 16;
// No setup log is written on this exit either.
anywheresoftware.b4a.keywords.Common.LogImpl("8131117","No Session File",0);
anywheresoftware.b4a.keywords.Common.ExitApplication();
break;

case 16:
this.state = 19;
break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.LogImpl("8131121","File.ExternalWritable = False",0);
anywheresoftware.b4a.keywords.Common.ExitApplication();
break;

case 19:
this.state = 24;
// favouritemedia.db sits under a folder named after the user; if it is missing, the blank copy
// from assets is used.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),mostCurrent._starter._activesession.UserName+"/favouritemedia.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 21;
}else {
this.state = 23;
}
break;

case 21:
this.state = 24;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"favouritemedia.db",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),mostCurrent._starter._activesession.UserName+"/favouritemedia.db");
_setupstring = _setupstring+"favouritemedia.db Was Not Found And Copied Fron Assets"+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 23:
this.state = 24;
_setupstring = _setupstring+"favouritemedia.db Was Found In User Directory"+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 24:
this.state = 27;
// PlayerLoop.mp4 is copied from assets into the default external directory the first time it is
// missing.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"PlayerLoop.mp4")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"PlayerLoop.mp4",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"PlayerLoop.mp4");
_setupstring = _setupstring+"PlayerLoop.mp4 Was Not Found And Copied Fron Assets"+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 27:
this.state = 28;
_dialog_peoplebmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"people.png");
_dialog_foldersearch.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"AndroidSearch 48x48.png");
_dialog_comment.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SpeechBubble.png");
_dialog_question.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"1380569641_Advice.png");
// All three databases are opened without creating them, so each file must already exist. The
// favourites file is ensured by state 21; drts.db and DRTSSettings.db come from outside this code.
_rsfavourites.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),mostCurrent._starter._activesession.UserName+"/favouritemedia.db",anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mainmodule._rsdrtsrecords.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"drts.db",anywheresoftware.b4a.keywords.Common.False);
_rssettings.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DRTSSettings.db",anywheresoftware.b4a.keywords.Common.False);
// Reads the narration setting through mainmodule, which can only happen once the settings database
// is open.
_t = mostCurrent._mainmodule._getdatasetting(mostCurrent.activityBA,"Use Narration");
break;

case 28:
this.state = 33;
// A null or empty setting turns narration on with the value 1.
if (_t== null || (_t).equals("")) { 
this.state = 30;
}else {
this.state = 32;
}
break;

case 30:
this.state = 33;
mostCurrent._starter._usenarration = (int) (1);
_setupstring = _setupstring+"Use Narration Is Set To Ture"+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 32:
this.state = 33;
// The setting is parsed as a double and truncated. For example, "0" gives 0 and "1.0" gives 1,
// while non-numeric text throws out of the sub, since no catchState is set at this point.
mostCurrent._starter._usenarration = (int)(Double.parseDouble(_t));
_setupstring = _setupstring+"Use Narration Is Set To "+_t+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 33:
this.state = 74;
// DARTConfig.txt holds the content library path. When it is missing or unusable, states 67, 70 and
// 73 call _checkinterfacelocations to find the library and rewrite the file.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt")) { 
this.state = 35;
}else {
this.state = 73;
}
break;

case 35:
this.state = 36;
_contentpath = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt");
break;

case 36:
this.state = 71;
// A non-empty path goes on to the existence check; an empty one goes to state 70.
if (_contentpath.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 38;
}else {
this.state = 70;
}
break;

case 38:
this.state = 39;
break;

case 39:
this.state = 68;
// An existing content folder leads to the library refresh; a missing one goes to state 67.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_contentpath,"")) { 
this.state = 41;
}else {
this.state = 67;
}
break;

case 41:
this.state = 42;
_setupstring = _setupstring+"DARTConfig.txt Was Found - Content Path="+_contentpath+" Was Found."+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 42:
this.state = 47;
// The local library copy is deleted first, so one of the following branches replaces it with a
// fresh copy.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db")) { 
this.state = 44;
}
break;

case 44:
this.state = 47;
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db");
break;

case 47:
this.state = 48;
break;

case 48:
this.state = 65;
// REMDEV.txt in the root external directory switches to downloading the library database;
// otherwise it is copied from the content folder or from assets.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMDEV.txt")) { 
this.state = 50;
}else {
this.state = 58;
}
break;

case 50:
this.state = 51;
anywheresoftware.b4a.keywords.Common.LogImpl("8131164","Downloading DRTSLibrary.db",0);
_j = new drts.reminiscence.httpjob();
_j._initialize(processBA,"",main.getObject());
_j._download("https://library-host.example/drtslibrary.db");
// Registers this sub to wait for the jobdone event from _j, moves to state 127 and returns. The
// sub continues when resume is called again with the finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _j);
this.state = 127;
return;

case 127:
this.state = 51;
// The completed job replaces _j before its success flag is read.
_j = (drts.reminiscence.httpjob) result[0];
break;

case 51:
this.state = 56;
// On success the response stream is copied into drtslibrary.db in the default external directory.
if (_j._success) { 
this.state = 53;
}else {
this.state = 55;
}
break;

case 53:
this.state = 56;
anywheresoftware.b4a.keywords.Common.LogImpl("8131170","Downloading DRTSLibrary.db OK",0);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_j._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("8131175","DRTSLibrary.db @ "+anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/drtslibrary.db",0);
break;

case 55:
this.state = 56;
// The old copy was deleted in state 44, so after a failed download there is no library file. The
// flow then reaches state 84, which logs and exits.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("DRTSLibrary.db download Failed!"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("8131178","Downloading DRTSLibrary.db FAIL.",0);
break;

case 56:
this.state = 65;
// The job is released on both the success and the failure branch.
_j._release();
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 64;
// A drtslibrary.db in the content folder takes precedence over the copy in assets, and the log
// records a warning when it is used.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_contentpath,"drtslibrary.db")) { 
this.state = 61;
}else {
this.state = 63;
}
break;

case 61:
this.state = 64;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"** drtslibrary.db Was Updated From SD Card! **"+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"** WARNING! THIS MAY CAUSE STABILITY ISSUES OR LIBRARY MISMATCH, ENSURE LIBRARY DATABSE ON SD CARD IS CORRECT, SD CARD LIBRARY VERSIONS SHOULD ONLY BE USED FOR BESPOKE LIBRARY EDITIONS **"+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.File.Copy(_contentpath,"drtslibrary.db",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db");
anywheresoftware.b4a.keywords.Common.LogImpl("8131188","Updated DRTSLibrary.db from SD Card",0);
break;

case 63:
this.state = 64;
_setupstring = _setupstring+"drtslibrary.db Was Updated From Assets!"+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"drtslibrary.db",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db");
anywheresoftware.b4a.keywords.Common.LogImpl("8131192","Updated DRTSLibrary.db From Assets",0);
break;

case 64:
this.state = 65;
break;

case 65:
this.state = 68;
// Loads the library location variables from the settings database once the library copy is in
// place.
_getlibrarysettings();
break;

case 67:
this.state = 68;
_setupstring = _setupstring+"DARTConfig.txt Was Found But Content Path="+_contentpath+" Does Not Exits - Checking Interface Locations..."+anywheresoftware.b4a.keywords.Common.CRLF;
// _checkinterfacelocations rewrites DARTConfig.txt, replaces the library copy and reloads the
// locations, or exits. The path is then read back from the new file.
_checkinterfacelocations();
_contentpath = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt");
break;

case 68:
this.state = 71;
break;

case 70:
this.state = 71;
_setupstring = _setupstring+"DARTConfig.txt Was Found But Content Path Was Empty or Null - Checking Interface Locations..."+anywheresoftware.b4a.keywords.Common.CRLF;
_checkinterfacelocations();
// Same recovery as state 67, for a config file whose path is empty.
_contentpath = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt");
break;

case 71:
this.state = 74;
break;

case 73:
this.state = 74;
_setupstring = _setupstring+"DARTConfig.txt Was Not Found - Checking Interface Locations..."+anywheresoftware.b4a.keywords.Common.CRLF;
_checkinterfacelocations();
// Same recovery for a missing config file. Afterwards the file exists, so the read-back succeeds.
_contentpath = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt");
break;

case 74:
this.state = 77;
// A final check after every branch: if the content folder still cannot be reached, the log is
// written and the application exits.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_contentpath,"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 76;
}
break;

case 76:
this.state = 77;
_setupstring = _setupstring+"DARTConfig.txt Was Found But Content Path="+_contentpath+" Was NOT Accessable - Possible Permissions Denial Wait a Few Moments and Try Again. You may have to restart your device."+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"REM-INITIALIZATION-FAILED @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The DRTSLibrary SD Card does not apper to be ready for access. Please wait a few moment and try again. You may have to restart your device."+anywheresoftware.b4a.keywords.Common.CRLF+"If the problem persists the drive may have been ejected, please check and ensure the disk is present. please contact support for more information."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"DRTSLibrary Path: "+_contentpath),BA.ObjectToCharSequence("Cannot Access The DRTSLibrary"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSetupLog.txt",_setupstring);
anywheresoftware.b4a.keywords.Common.ExitApplication();
break;

case 77:
this.state = 88;
// catchState 87 means an exception while opening the library database, in states 79 to 85, jumps
// to the failure handler instead of leaving the sub.
this.catchState = 87;
this.state = 79;
break;

case 79:
this.state = 80;
this.catchState = 87;
break;

case 80:
this.state = 85;
// The library database must be in the default external directory by now; if it is missing, state
// 84 logs and exits.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db")) { 
this.state = 82;
}else {
this.state = 84;
}
break;

case 82:
this.state = 85;
_rslibrary.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db",anywheresoftware.b4a.keywords.Common.False);
_setupstring = _setupstring+"drtslibrary.db initilaized OK..."+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 84:
this.state = 85;
_setupstring = _setupstring+"drtslibrary.db missing..."+anywheresoftware.b4a.keywords.Common.CRLF;
// Appends the message of the exception last recorded by processBA.
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"REM-INITIALIZATION-FAILED @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSetupLog.txt",_setupstring);
anywheresoftware.b4a.keywords.Common.ExitApplication();
break;

case 85:
this.state = 88;
break;

case 87:
this.state = 88;
// Once the handler is entered, catchState goes back to 0, so a second failure is thrown rather
// than looping.
this.catchState = 0;
_setupstring = _setupstring+"drtslibrary.db failed to initilaize..."+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"REM-INITIALIZATION-FAILED @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSetupLog.txt",_setupstring);
anywheresoftware.b4a.keywords.Common.ExitApplication();
break;

case 88:
this.state = 125;
// From here on, exceptions propagate out of resume. REMSession.txt, when present, names the
// section to open without showing the main screen.
this.catchState = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSession.txt")) { 
this.state = 90;
}else {
this.state = 124;
}
break;

case 90:
this.state = 91;
_apptostart = "";
_apptostart = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSession.txt");
_setupstring = _setupstring+"REMSession.txt Exists... Process To Start="+_apptostart+anywheresoftware.b4a.keywords.Common.CRLF;
// autosession true suppresses the APPSTOP log in _cmdexit_click.
mostCurrent._starter._autosession = anywheresoftware.b4a.keywords.Common.True;
break;

case 91:
this.state = 122;
// Matches the file text exactly: "IMAGES" gives 0, "VIDEO" gives 1 and "MUSIC" gives 2. Any other
// text, including extra whitespace, matches no case and leaves state 122, so neither a section nor
// the main layout is loaded.
switch (BA.switchObjectToInt(_apptostart,"IMAGES","VIDEO","MUSIC")) {
case 0: {
this.state = 93;
break;
}
case 1: {
this.state = 95;
break;
}
case 2: {
this.state = 97;
break;
}
}
break;

case 93:
this.state = 122;
// Opens the categories screen with the Pictures filter, just as tapping the button does.
_cmdpictures_click();
_setupstring = _setupstring+"IMAGES Process Loaded..."+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 95:
this.state = 122;
_cmdvideo_click();
_setupstring = _setupstring+"VIDEO Process Loaded..."+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 97:
this.state = 98;
break;

case 98:
this.state = 121;
// Music needs a Music folder under the content path and a Conf.dat inside it before the section
// opens.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_contentpath+"/Music","")) { 
this.state = 100;
}else {
this.state = 116;
}
break;

case 100:
this.state = 101;
_setupstring = _setupstring+"MUSIC Content Path @ "+_contentpath+"/Music Located OK"+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.LogImpl("8131264","Music Directory located at: "+_contentpath+"/Music",0);
break;

case 101:
this.state = 114;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_contentpath+"/Music","Conf.dat")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 103;
}else {
this.state = 113;
}
break;

case 103:
this.state = 104;
_setupstring = _setupstring+"Conf.dat @ "+_contentpath+"/Music/Conf.dat NOT Located"+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.LogImpl("8131267","Conf.dat cannot be located at: "+_contentpath+"/Music",0);
break;

case 104:
this.state = 107;
// The message of the last recorded exception is added to the log only when one has been recorded.
if (anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).IsInitialized()) { 
this.state = 106;
}
break;

case 106:
this.state = 107;
anywheresoftware.b4a.keywords.Common.LogImpl("8131269","Last Exception: "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage();
break;

case 107:
this.state = 108;
_setupstring = _setupstring+"** WARNING Conf.dat IS REQUIRED TO ENSURE LIBRARY VERSION CONSISTENCY **"+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"REM-INITIALIZATION-FAILED @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
// Tells the user that the music library needs updating before the application shuts down.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The DRTS Music Library requires an update to play music."+anywheresoftware.b4a.keywords.Common.CRLF+"Please contact support for the latest Library SD Card"+anywheresoftware.b4a.keywords.Common.CRLF+"Content path and music config file not found in the DRTSLibrary Path: "+_contentpath+"/Music/Conf.dat"),BA.ObjectToCharSequence("An Update May Be Required"),mostCurrent.activityBA);
break;

case 108:
this.state = 111;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt")) { 
this.state = 110;
}
break;

case 110:
this.state = 111;
// Deleting DARTConfig.txt makes the next start search for the library again through
// _checkinterfacelocations.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt");
_setupstring = _setupstring+"DARTConfig.txt Was Removed to Reinitialize search Process on next boot..."+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 111:
this.state = 114;
// The log is written just before the exit.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSetupLog.txt",_setupstring);
anywheresoftware.b4a.keywords.Common.ExitApplication();
break;

case 113:
this.state = 114;
anywheresoftware.b4a.keywords.Common.LogImpl("8131284","Conf.dat located at: "+_contentpath+"/Music/Conf.dat",0);
_setupstring = _setupstring+"Conf.dat @ "+_contentpath+"/Music/ Located and Read OK."+anywheresoftware.b4a.keywords.Common.CRLF;
// Conf.dat exists, so the music section is opened through the same path as its button.
_cmdmusic_click();
_setupstring = _setupstring+"MUSIC Process Loaded..."+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 114:
this.state = 121;
break;

case 116:
this.state = 117;
// A missing Music folder is logged as a failed initialization, and the exit follows in state 120.
_setupstring = _setupstring+"MUSIC Content Path @ "+_contentpath+"/Music NOT Found"+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"REM-INITIALIZATION-FAILED @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 117:
this.state = 120;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt")) { 
this.state = 119;
}
break;

case 119:
this.state = 120;
// As in state 110, the config file is deleted so that the next start repeats the search.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt");
_setupstring = _setupstring+"DARTConfig.txt Was Removed to Reinitialize search Process on next boot..."+anywheresoftware.b4a.keywords.Common.CRLF;
break;

case 120:
this.state = 121;
anywheresoftware.b4a.keywords.Common.LogImpl("8131299","Music Directory Was NOT located at: "+_contentpath+"/Music",0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The DRTSLibrary SD Card does not apper to be ready for access. Please wait a few moment and try again. You may have to restart your device."+anywheresoftware.b4a.keywords.Common.CRLF+"If the problem persists the drive may have been ejected, please check and ensure the disk is present. please contact support for more information."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"DRTSLibrary Path: "+_contentpath),BA.ObjectToCharSequence("Cannot Access The DRTSLibrary"),mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSetupLog.txt",_setupstring);
anywheresoftware.b4a.keywords.Common.ExitApplication();
break;

case 121:
this.state = 122;
break;

case 122:
this.state = 125;
break;

case 124:
this.state = 125;
// The main layout frmMain.bal is loaded only here, so an automatic session never shows the main
// screen's buttons.
_setupstring = _setupstring+"No Specific Process Requested, Normal Load Param Initialized..."+anywheresoftware.b4a.keywords.Common.CRLF;
mostCurrent._starter._autosession = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.LoadLayout("frmMain.bal",mostCurrent.activityBA);
break;

case 125:
this.state = 126;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
// The completion line is appended and the log is written, overwriting any earlier REMSetupLog.txt.
_setupstring = _setupstring+"REM-INITIALIZATION-COMPLETE @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSetupLog.txt",_setupstring);
break;

case 126:
// State -1 makes the next pass of the loop return, ending the sub.
this.state = -1;
break;

default:
break;
    }
} 
       catch (Exception e) 
	  {
// catchState 0 means no handler is active, so the exception leaves resume. Otherwise the sub jumps
// to the handler state and records the exception for LastException.
if (catchState == 0) throw e;
state = catchState;
processBA.setLastException(e);
}
}
}
}
/**
 * Named in the WaitFor call in state 50; the waiting sub receives the finished job through resume,
 * and this body does nothing.
 */
public static void  _jobdone(drts.reminiscence.httpjob _job) throws Exception{
}
/**
 * Pausing because the user is closing the activity ends the whole application. A pause caused by
 * opening another screen keeps the session.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
anywheresoftware.b4a.keywords.Common.LogImpl("8262146","Session with: "+mostCurrent._starter._activesession.UserName+" Terminated",0);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// The user name is only logged when a session user is set.
if ((mostCurrent._starter._activesession.UserName).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.LogImpl("8196610","Session Active with: "+mostCurrent._starter._activesession.UserName,0);
};
// On return from a section, APPSTOP is logged for the section stored by the button handler. The
// field is then cleared, so each start is closed in the log once.
if ((mostCurrent._starter._activeactivity).equals("") == false) { 
mostCurrent._mainmodule._writeactivitylog(mostCurrent.activityBA,mostCurrent._starter._activeactivity,"APPSTOP");
mostCurrent._starter._activeactivity = "";
};
// Hides the loading dialog shown in state 4 of Activity_Create.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
try {
anywheresoftware.b4a.keywords.Common.LogImpl("8196619","Starter.ExitApp="+BA.ObjectToString(mostCurrent._starter._exitapp),0);
// Another module can set exitapp to make this screen finish on its next resume. An exception while
// finishing is only logged.
if (mostCurrent._starter._exitapp) { 
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("8196622",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
return "";
}
// Looks for the DRTSLibrary folder on known paths, then on the mount point, then asks the user;
// stores the result in DARTConfig.txt and the settings database.
public static String  _checkinterfacelocations() throws Exception{
// _contentpath here is a local that shadows the sub's field; callers read the result back from
// DARTConfig.txt.
anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog _fd = null;
String _contentpath = "";
String _mountpoint = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = null;
anywheresoftware.b4a.objects.collections.List _remmedialibraries = null;
int _i = 0;
String _l = "";
int _x = 0;
_fd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog();
_contentpath = "";
_setupstring = _setupstring+"Chceking Known File Paths..."+anywheresoftware.b4a.keywords.Common.CRLF;
// Known locations are tried in order, and the first existing DRTSLibrary folder wins.
if (anywheresoftware.b4a.keywords.Common.File.Exists("/storage/sdcard1/DRTSLibrary","")) { 
_contentpath = "/storage/sdcard1/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/extsd/DRTSLibrary","")) { 
_contentpath = "/mnt/extsd/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/external_sd/DRTSLibrary","")) { 
_contentpath = "/mnt/external_sd/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/extSdCard/DRTSLibrary","")) { 
_contentpath = "/mnt/extSdCard/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/extern_sd/DRTSLibrary","")) { 
_contentpath = "/mnt/extern_sd/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/external_sd/DRTSLibrary","")) { 
_contentpath = "/mnt/external_sd/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/sdcard/Documents/DRTSLibrary","")) { 
_contentpath = "/mnt/sdcard/Documents/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/sdcard/windows/Documents/DRTSLibrary","")) { 
_contentpath = "/mnt/sdcard/windows/Documents/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/external_sdcard/DRTSLibrary","")) { 
_contentpath = "/mnt/external_sdcard/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/storage/external_storage/sda1/DRTSLibrary","")) { 
_contentpath = "/storage/external_storage/sda1/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/storage/external_storage/sdcard1/DRTSLibrary","")) { 
_contentpath = "/storage/external_storage/sdcard1/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/storage/external_storage/sdb1/DRTSLibrary","")) { 
_contentpath = "/storage/external_storage/sdb1/DRTSLibrary";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/storage/external_storage/sdc/DRTSLibrary","")) { 
_contentpath = "/storage/external_storage/sdc/DRTSLibrary";
 }else {
_contentpath = "";
 };
if (_contentpath.equals("")) { 
_setupstring = _setupstring+"Content Path Not Located In Known File Paths..."+anywheresoftware.b4a.keywords.Common.CRLF;
// Each of up to 101 passes reads DirRootExternal again and scans the folders of its mount point.
// The loop stops at the first pass that finds a library.
for (_x = 0; _x <= 100; _x++) {
anywheresoftware.b4a.keywords.Common.LogImpl("85636159","DRTSLibrary Location Attempt: "+BA.NumberToString(_x),0);
_setupstring = _setupstring+"Auto Content Path Location Attempt: "+BA.NumberToString(_x)+anywheresoftware.b4a.keywords.Common.CRLF;
_mountpoint = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
anywheresoftware.b4a.keywords.Common.LogImpl("85636162","DirRootExternal = "+_mountpoint,0);
_setupstring = _setupstring+"\t>DirRootExternal = "+_mountpoint+anywheresoftware.b4a.keywords.Common.CRLF;
// Matches the first path segment with its separators. For example, "/storage/emulated/0" yields
// "/storage/".
_m = anywheresoftware.b4a.keywords.Common.Regex.Matcher("(/|\\\\)[^(/|\\\\)]*(/|\\\\)",_mountpoint);
// A path without two separators has no mount point to scan, so that pass is skipped.
if (_m.Find()==anywheresoftware.b4a.keywords.Common.False) { 
continue;
 }
_mountpoint = _m.Group((int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("85636167","mount point = "+_mountpoint,0);
_setupstring = _setupstring+"\t\t>Mount Point = "+_mountpoint+anywheresoftware.b4a.keywords.Common.CRLF;
_remmedialibraries = new anywheresoftware.b4a.objects.collections.List();
_remmedialibraries.setObject((java.util.List)(anywheresoftware.b4a.keywords.Common.File.ListFiles(_mountpoint).getObject()));
{
final int limit37 = (int) (_remmedialibraries.getSize()-1);
for (_i = 0; _i <= limit37; _i++) {
_l = BA.ObjectToString(_remmedialibraries.Get(_i));
// Each entry is tried as mount point + entry + "/DRTSLibrary". For example, "/storage/" and
// "sdcard1" give "/storage/sdcard1/DRTSLibrary".
if (anywheresoftware.b4a.keywords.Common.File.Exists(_mountpoint+_l+"/DRTSLibrary","")) { 
_contentpath = _mountpoint+_l+"/DRTSLibrary";
anywheresoftware.b4a.keywords.Common.LogImpl("85636173",_mountpoint+_l+"/DRTSLibrary/"+" FOUND",0);
_setupstring = _setupstring+"\t\t\t>DRTSLibrary Found @ "+_mountpoint+_l+"/DRTSLibrary/"+anywheresoftware.b4a.keywords.Common.CRLF;
break;
 }else {
// Reset on every miss, so after the inner loop only a found path remains.
_contentpath = "";
anywheresoftware.b4a.keywords.Common.LogImpl("85636178",_mountpoint+_l+"/DRTSLibrary/"+" NOT FOUND",0);
_setupstring = _setupstring+"\t\t\t>DRTSLibrary NOT Found @ "+_mountpoint+_l+anywheresoftware.b4a.keywords.Common.CRLF;
 };
 }
};
if (_contentpath.equals("") == anywheresoftware.b4a.keywords.Common.False) { 
_setupstring = _setupstring+"DRTSLibrary Located..."+anywheresoftware.b4a.keywords.Common.CRLF;
 break;};
 }
if (_contentpath.equals("")) { 
_setupstring = _setupstring+"DRTSLibrary was NOT Found by Automatic Methods Asking User for DRTSLibrary Location..."+anywheresoftware.b4a.keywords.Common.CRLF;
try {
// The dialog starts at "/" and lists folders only; a positive response is required.
_ret = (int) (0);
_fd.setFastScroll(anywheresoftware.b4a.keywords.Common.True);
_fd.setFilePath("/");
_fd.setShowOnlyFolders(anywheresoftware.b4a.keywords.Common.True);
_fd.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
_fd.TextColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_ret = _fd.Show(BA.ObjectToCharSequence("Please Select The DRTSLibrary folder."),"Ok","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_ret==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_contentpath = _fd.getFilePath();
// The chosen path must contain "DRTSLibrary". For example, "/storage/sdcard1/DRTSLibrary" is
// accepted and "/storage/sdcard1" ends the application.
if (_contentpath.contains("DRTSLibrary")==anywheresoftware.b4a.keywords.Common.True) { 
_setupstring = _setupstring+"Content Path Was Located By The User @ "+_contentpath+anywheresoftware.b4a.keywords.Common.CRLF;
 }else {
_setupstring = _setupstring+"User was unable to locate the DRTSLibrary Location... Application Shutdown Initiated."+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The Main Library was not located, ensure the SD card is inserted correctly and try again"),BA.ObjectToCharSequence("Cannot Find The Main Library"),mostCurrent.activityBA);
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"REM-INITIALIZATION-FAILED @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSetupLog.txt",_setupstring);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
 }else {
// Cancelling the dialog also writes the log and exits.
_setupstring = _setupstring+"User was unable to locate the DRTSLibrary Location... Application Shutdown Initiated."+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The Main Library was not located, ensure the SD card is inserted correctly and try again"),BA.ObjectToCharSequence("Cannot Find The Main Library"),mostCurrent.activityBA);
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"REM-INITIALIZATION-FAILED @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSetupLog.txt",_setupstring);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
 } 
       catch (Exception e146) {
			// Any exception in the dialog block deletes DARTConfig.txt, so the next start searches
			// again, then writes the log and exits.
			processBA.setLastException(e146);
_setupstring = _setupstring+"ERROR In DRTSLibrary folder Selection Dialog, user get DRTSLibrary Location."+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt");
_setupstring = _setupstring+"DARTConfig.txt Was Removed Following Exception."+anywheresoftware.b4a.keywords.Common.CRLF;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("85636227","ERROR In DRTSLibrary folder Selection Dialog, user get DRTSLibrary Location",anywheresoftware.b4a.keywords.Common.Colors.Red);
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+"REM-INITIALIZATION-FAILED @ "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"REMSetupLog.txt",_setupstring);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
 };
 }else {
_setupstring = _setupstring+"Content Path Located In Known File Paths @ "+_contentpath+anywheresoftware.b4a.keywords.Common.CRLF;
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt");
 };
// The trimmed path is saved for the next start, when Activity_Create reads it in state 35.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"DARTConfig.txt",_contentpath.trim());
_setupstring = _setupstring+"DARTConfig.txt updated with new file path @ "+_contentpath+anywheresoftware.b4a.keywords.Common.CRLF;
// The local library copy is replaced: from the found folder when it holds drtslibrary.db,
// otherwise from assets.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_contentpath,"drtslibrary.db")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_contentpath,"drtslibrary.db",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db");
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"drtslibrary.db",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"drtslibrary.db");
 };
_setupstring = _setupstring+"Applying Settings And Reloading Variables."+anywheresoftware.b4a.keywords.Common.CRLF;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_contentpath),anywheresoftware.b4a.keywords.Common.False);
try {
_setupstring = _setupstring+"Applying Updated Library Location To Primary DRTS.db..."+anywheresoftware.b4a.keywords.Common.CRLF;
// Each library location in SystemSettings becomes a subfolder of the found path. For example,
// "/storage/sdcard1/DRTSLibrary" gives ImageLibraryLocation "/storage/sdcard1/DRTSLibrary/Images".
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='ImageLibraryLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/Images"}));
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='VideoLibraryLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/Videos"}));
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='MusicLibraryLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/Music"}));
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='SpeechesLibraryLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/Speeches"}));
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='PoetryLibraryLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/Poetry"}));
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='RadioShowsLibraryLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/RadioShows"}));
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='RelaxationLibraryLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/Relaxation"}));
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='InterfaceLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/Interface"}));
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='HorseRacingLibraryLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/HorseRace"}));
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='PigRacingLibraryLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/PigRace"}));
_rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName='SingAlongLibraryLocation'",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_contentpath+"/SingAlong"}));
_setupstring = _setupstring+"Applying Updated Library Location To Primary DRTS.db...Complete"+anywheresoftware.b4a.keywords.Common.CRLF;
 } 
       catch (Exception e182) {
			processBA.setLastException(e182);
// A settings update failure is shown and logged but does not stop startup.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("An error occured with the settings database"),mostCurrent.activityBA);
_setupstring = _setupstring+"There was an error applying the new settings to the Primary DRTS.db."+anywheresoftware.b4a.keywords.Common.CRLF;
_setupstring = _setupstring+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF;
 };
// Reloads the location variables so that the rest of startup uses the new paths.
_getlibrarysettings();
return "";
}
public static String  _cmdexit_click() throws Exception{
// APPSTOP is logged for the application only when it was not started as an automatic session.
if (mostCurrent._starter._autosession==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mainmodule._writeactivitylog(mostCurrent.activityBA,"Reminiscence","APPSTOP");
 };
// Removes any drtslibrary.db in the root external directory before the application exits.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"drtslibrary.db")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"drtslibrary.db");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("85963779","REM application exit",0);
anywheresoftware.b4a.keywords.Common.ExitApplication();
return "";
}
public static String  _cmdmusic_click() throws Exception{
// The media type set in the shared filter tells the categories screen what to list.
mostCurrent._starter._activefilter.MediaType = "Music";
mostCurrent._mainmodule._writeactivitylog(mostCurrent.activityBA,"Music","APPSTART");
// Recorded so that _activity_resume logs APPSTOP for this section when the user comes back.
mostCurrent._starter._activeactivity = "Music";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._categories.getObject()));
return "";
}
public static String  _cmdpictures_click() throws Exception{
mostCurrent._starter._activefilter.MediaType = "Pictures";
mostCurrent._mainmodule._writeactivitylog(mostCurrent.activityBA,"Pictures","APPSTART");
mostCurrent._starter._activeactivity = "Pictures";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._categories.getObject()));
return "";
}
public static String  _cmdpoetry_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _p = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_p = new anywheresoftware.b4a.phone.PackageManagerWrapper();
try {
// Launches a separately installed app through its launch intent. If the intent cannot be obtained,
// the catch shows a toast, and no start is logged because the logging comes after that call.
_i.setObject((android.content.Intent)(_p.GetApplicationIntent("DRTS.Poetry").getObject()));
mostCurrent._mainmodule._writeactivitylog(mostCurrent.activityBA,"Poetry","APPSTART");
mostCurrent._starter._activeactivity = "Poetry";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to launch Poetry!  Is it installed?"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _cmdradio_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _p = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_p = new anywheresoftware.b4a.phone.PackageManagerWrapper();
try {
// Same launch pattern as poetry, for the radio shows app.
_i.setObject((android.content.Intent)(_p.GetApplicationIntent("DRTS.RadioShows").getObject()));
mostCurrent._mainmodule._writeactivitylog(mostCurrent.activityBA,"Radio Shows","APPSTART");
mostCurrent._starter._activeactivity = "Radio Shows";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to launch Radio Shows!  Is it installed?"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _cmdrelaxation_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _p = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_p = new anywheresoftware.b4a.phone.PackageManagerWrapper();
try {
// Same launch pattern, for the relaxation music app.
_i.setObject((android.content.Intent)(_p.GetApplicationIntent("DRTS.Relaxation").getObject()));
mostCurrent._mainmodule._writeactivitylog(mostCurrent.activityBA,"Relaxation Music","APPSTART");
mostCurrent._starter._activeactivity = "Relaxation Music";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to launch Relaxation Music!  Is it installed?"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _cmdspeech_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _p = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_p = new anywheresoftware.b4a.phone.PackageManagerWrapper();
try {
// Same launch pattern, for the speeches app.
_i.setObject((android.content.Intent)(_p.GetApplicationIntent("DRTS.Speeches").getObject()));
mostCurrent._mainmodule._writeactivitylog(mostCurrent.activityBA,"Famous Speeches","APPSTART");
mostCurrent._starter._activeactivity = "Famous Speeches";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to launch Famous Speeches!  Is it installed?"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _cmdvideo_click() throws Exception{
// Sets the Video filter and opens the categories screen, as the music and pictures buttons do.
mostCurrent._starter._activefilter.MediaType = "Video";
mostCurrent._mainmodule._writeactivitylog(mostCurrent.activityBA,"Videos","APPSTART");
mostCurrent._starter._activeactivity = "Videos";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._categories.getObject()));
return "";
}
/**
 * Each location is read from the settings through mainmodule, which needs the settings database
 * opened in state 27 first.
 */
public static String  _getlibrarysettings() throws Exception{
_imagelibraryloc = mostCurrent._mainmodule._getdatasetting(mostCurrent.activityBA,"ImageLibraryLocation");
_videolibraryloc = mostCurrent._mainmodule._getdatasetting(mostCurrent.activityBA,"VideoLibraryLocation");
_musiclibraryloc = mostCurrent._mainmodule._getdatasetting(mostCurrent.activityBA,"MusicLibraryLocation");
_radioshowslibraryloc = mostCurrent._mainmodule._getdatasetting(mostCurrent.activityBA,"RadioShowsLibraryLocation");
_speecheslibraryloc = mostCurrent._mainmodule._getdatasetting(mostCurrent.activityBA,"SpeechesLibraryLocation");
_relaxationlibraryloc = mostCurrent._mainmodule._getdatasetting(mostCurrent.activityBA,"RelaxationLibraryLocation");
_poetrylibraryloc = mostCurrent._mainmodule._getdatasetting(mostCurrent.activityBA,"PoetryLibraryLocation");
_interfacelocation = mostCurrent._mainmodule._getdatasetting(mostCurrent.activityBA,"InterfaceLocation");
_setupstring = _setupstring+"Location Variables Loaded..."+anywheresoftware.b4a.keywords.Common.CRLF;
return "";
}
public static String  _globals() throws Exception{
// Runs on every create through the "globals" event, so each new activity gets fresh wrappers for
// its layout views.
mostCurrent._ics = new controls();
mostCurrent._cmdexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdmusic = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdpictures = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdvideo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
_ret = 0;
mostCurrent._cmdpoetry = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdradio = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdspeech = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdrelaxation = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}

/**
 * The flag is set before the calls, so a failure is not retried on the next create. A checked
 * exception is rethrown unchecked, which aborts the create.
 */
public static void initializeProcessGlobals() {
    
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        // This module's own globals are set up first, then every other module's in a fixed
		        // order.
		        main._process_globals();
mainmodule._process_globals();
audioplayer._process_globals();
categories._process_globals();
topics._process_globals();
selection._process_globals();
audioselector._process_globals();
regionalselector._process_globals();
imageviewer._process_globals();
videoplayer._process_globals();
starter._process_globals();
logon._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
// The SQL objects are created unopened here; Activity_Create and _checkinterfacelocations open and
// use them.
_rslibrary = new anywheresoftware.b4a.sql.SQL();
_rsfavourites = new anywheresoftware.b4a.sql.SQL();
_rssettings = new anywheresoftware.b4a.sql.SQL();
_setupstring = "";
_imagelibraryloc = "";
_videolibraryloc = "";
_musiclibraryloc = "";
_speecheslibraryloc = "";
_poetrylibraryloc = "";
_radioshowslibraryloc = "";
_relaxationlibraryloc = "";
_interfacelocation = "";
// The bitmap wrappers are empty until Activity_Create loads them from assets.
_dialog_peoplebmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_dialog_foldersearch = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_dialog_comment = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_dialog_question = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
return "";
}}
