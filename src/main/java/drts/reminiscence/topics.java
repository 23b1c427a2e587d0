/*
 * Drives a screen that shows a carousel of pictures, video thumbnails or music covers, and opens
 * the chosen item in a viewer or player activity. Android lifecycle callbacks forward to the B4A
 * runtime (processBA and activityBA), which raises the lowercase event subs further down, such as
 * _activity_create. Creation waits until the layout has a measured size. Flags in the starter
 * module then pick one loader. The loader either stages files into the ImageSession folder under
 * the default external directory or points the coverflow at a content folder. _coverflow_itemclick
 * splits the clicked path into folder and file, stores both in the starter's active filter and
 * starts ImageViewer, AudioPlayer or VideoPlayer. The static mostCurrent field is the shared state
 * that lets the static event subs reach the live instance.
 */
package drts.reminiscence;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import com.valvavel.bitmaplibrary.BitmapLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can register menu items through addMenuItem; fullScreen
 * and includeTitle are compile-time constants that onCreate reads once to set up the window.
 */
public class topics extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; every static
	 * event sub below dereferences it, so they only work while an instance is current.
	 */
	public static topics mostCurrent;
	/**
	 * Static flag reset to false by each onCreate and set true once WaitForLayout has handled a
	 * measured layout; while it is true any queued poll returns at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; it becomes that
	 * event's firsttime argument and also gates the one-time SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by later instances, so a non-null
	 * value is how onCreate tells a fresh process from a re-created screen.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime context bound to this layout; it stays null until afterFirstLayout, and
	 * onResume relies on that to avoid raising resume during creation.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Created by _process_globals and re-initialized at the start of every _resizeimage call
     * before its size queries.
     */
    public static BitmapLibrary _btmpex = null;

/**
 * Calls main.initializeProcessGlobals by reflection, using the application package name; any
 * failure, such as a missing class or method, is rethrown unchecked, so creation stops.
 */
public static void initializeProcessGlobals() {
    try {
		Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First instance in the process: create the shared runtime, load this class's event subs,
		// and record the display density so later dip and percentage conversions scale correctly.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "drts.reminiscence", "drts.reminiscence.topics");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// Re-created while an older instance is still alive: finish that one so only one copy
			// of this screen remains.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (topics).");
				p.finish();
			}
		}
        // The runtime stays marked paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must run before setContentView or Android throws, so the window features
		// are set before the layout is attached.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the weak reference to any older activity context before the new layout exists;
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset here so the WaitForLayout created next polls again for this instance's layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait is posted here only when the helper returns true; the same runnable is also
        // handed to the helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the layout has been measured, then pins the
	 * layout params to that size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops after the first success, and also when no instance is current, for example
			// after onPause cleared mostCurrent.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been laid out yet, so the check is rescheduled 5
			// ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Replaces whatever sizing the params had with the measured pixel height and width
			// before creation goes on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Returns early if another instance became current while the layout was being measured.
        if (this != mostCurrent)
			return;
		// The activity-level context needs the measured layout, which is why it is built here and
		// not in onCreate.
		activityBA = new BA(this, layout, processBA, "drts.reminiscence", "drts.reminiscence.topics");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids for the views this instance creates start again from 0.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode only: raise SHELL on the first creation, then CREATE with the runtime
        // objects, and rebind the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "drts.reminiscence.topics", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come before instance globals, and both come before activity_create,
        // because _activity_create uses the wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (topics) Create, isFirst = " + isFirst + " **");
        // Raises _activity_create with isFirst; clearing isFirst right after means only the first
        // creation in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish this screen or start another one; if mostCurrent no longer
		// points here, no resume is raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (topics) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        

        // On API 11 and later the options menu is rebuilt by reflection so items registered during
        // create appear; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             } 
        }
    }
	/**
	 * Collects items registered during create; the list is created lazily, so a screen without
	 * items keeps menuItems null and onCreateOptionsMenu returns false.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only if an activity_actionbarhomeclick sub
            // exists; reflection means a missing ActionBar just prints the exception and carries
            // on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);         
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true has built the menu itself, so the registered items below are
		// skipped.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			// Adds each registered item in order, with its title and optional icon.
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items flagged
				        // addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The listener raises <eventname>_click with the name lowercased in the runtime's
			// culture, e.g. an item with event name Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action bar home button; its click becomes
    // activity_actionbarhomeclick and is consumed.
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
    // Returns true whatever the hook does, so the menu is always shown.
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
       // Raised only when the sub exists, passing the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
            // Raised from the UI thread with the item title as sender; returning true marks the
            // click as handled.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * The returned class is passed to _ics._initialize in _activity_create.
     */
    public static Class<?> getObject() {
		return topics.class;
	}
	/**
	 * Null until the first key event; then it caches whether activity_keypress exists, so the
	 * lookup runs once per instance.
	 */
	private Boolean onKeySubExist = null;
	/**
	 * Same caching as onKeySubExist, but for activity_keyup.
	 */
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any event sub runs.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is handled in a posted runnable and consumed at
			// once; other keys run synchronously so their result decides the return value.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Only a true result consumes the key here; false falls through to the default
				// handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * kc carries the key code into run() for the posted back-key case.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result from activity_keypress consumes the key; _activity_keypress
			// here returns True, which lands in that branch.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
			
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Same pattern as onKeyDown: the hook first, then a cached check for activity_keyup, whose
		// null or true result consumes the key.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing to pause before afterFirstLayout has created the wrapper, or when another
        // instance is current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (topics) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else {
            BA.LogInfo("** Activity (topics) Pause event (activity is not paused). **");
        }
        // activity_pause receives whether the activity is finishing, which _activity_pause treats
        // as user-closed.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, mark the runtime paused and clear mostCurrent so static subs
        // and pending runnables see no current instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference even when it points to another instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again before any resume processing starts.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted to the handler, so activity_resume runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep a finished instance alive; run()
     * raises resume only if that instance is still current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (topics) Resume **");
			// Rechecked right before the event is raised; if the current instance changed in
			// between, nothing is raised.
			if (mostCurrent != activity.get())
				return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Forwards the result to the runtime, then calls the onactivityresult hook with the two
		// codes but not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to create this instance's view and list
	 * wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises activity_permissionresult once per permission, pairing each name with whether its
        // result is 0 (PackageManager.PERMISSION_GRANTED); e.g. results {0, -1} give two events,
        // true then false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * _ics, _coverflow, both labels, _imagecollection and _cmdback are created anew by _globals for
 * each instance.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public ics.margret.controls _ics = null;
public it.giuseppe.salvi.PhotoFlowActivity _coverflow = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
/**
 * Holds distinct cursor row indices, picked at random by _processcoverflow and searched by
 * _checkcollection.
 */
public anywheresoftware.b4a.objects.collections.List _imagecollection = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdback = null;
public drts.reminiscence.main _main = null;
public drts.reminiscence.mainmodule _mainmodule = null;
public drts.reminiscence.audioplayer _audioplayer = null;
public drts.reminiscence.categories _categories = null;
public drts.reminiscence.selection _selection = null;
public drts.reminiscence.audioselector _audioselector = null;
public drts.reminiscence.regionalselector _regionalselector = null;
public drts.reminiscence.imageviewer _imageviewer = null;
public drts.reminiscence.videoplayer _videoplayer = null;
public drts.reminiscence.starter _starter = null;
public drts.reminiscence.logon _logon = null;
public drts.reminiscence.httputils2service _httputils2service = null;
/**
 * Builds the screen, then runs exactly one loader chosen from the starter flags in priority order:
 * favourites, personal, local, additional, otherwise the topic database.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// _ics is initialized with this activity and its class before the layout and coverflow are built.
mostCurrent._ics._initialize(mostCurrent.activityBA,mostCurrent._activity,topics.getObject());
mostCurrent._activity.LoadLayout("frmTopics.bal",mostCurrent.activityBA);
mostCurrent._imagecollection.Initialize();
mostCurrent._coverflow.InitializeCoverflow(mostCurrent.activityBA,"Coverflow");
// The coverflow spans the full width, with its top at 15% of the height and a height of 90%.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._coverflow.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
// larger coverflow items on devices bigger than 10 inches
if (mostCurrent._mainmodule._getdevicephysicalsize(mostCurrent.activityBA)>10) { 
mostCurrent._coverflow.setSpacing((int) (-60));
mostCurrent._coverflow.setItemWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (450)));
mostCurrent._coverflow.setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (500)));
 }else {
// Under the 10-inch threshold, spacing depends on activity width: exactly 1024 px gives -60, any
// other width gives -80; items are 350 x 400 dip either way.
if (mostCurrent._activity.getWidth()==1024) { 
mostCurrent._coverflow.setSpacing((int) (-60));
 }else {
mostCurrent._coverflow.setSpacing((int) (-80));
 };
mostCurrent._coverflow.setItemWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (350)));
mostCurrent._coverflow.setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
 };
mostCurrent._coverflow.setAnimationDuration((int) (800));
// Each flag is compared with True and only the first true one runs; the personal, local and
// additional paths set a status text before loading.
if (mostCurrent._starter._loadfavmedia==anywheresoftware.b4a.keywords.Common.True) { 
_processfavouritescoverflow();
 }else {
if (mostCurrent._starter._personalcontent==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence("Looking for personal content from the USB Storage..."));
_processpersonalcoverflow();
 }else {
if (mostCurrent._starter._localcontent==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence("Looking for local content from the SD Card..."));
_processlocalcoverflow();
 }else {
if (mostCurrent._starter._aditionalcontent==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence("Looking for local content from the SD Card..."));
_processadditionalcoverflow();
 }else {
_processcoverflow();
 }}}}
;
return "";
}
/**
 * Always returns True, which onKeyDown's handler treats as consumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Finishes the activity only when the pause is user-closed.
if (_userclosed) { 
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Runs on every resume, including the first one raised from afterFirstLayout.
mostCurrent._ics._fullscreen();
return "";
}
/**
 * Linear search for a boxed int; Add stores Integer objects, so equals matches by value. An empty
 * list gives limit -1, the loop never runs and false is returned.
 */
public static boolean  _checkcollection(int _pnumber) throws Exception{
boolean _found = false;
int _i = 0;
_found = anywheresoftware.b4a.keywords.Common.False;
{
final int step = 1;
final int limit = (int) (mostCurrent._imagecollection.getSize()-1);
_i = (int) (0) ;
// The loop form works for either sign of step; with step 1 it visits i = 0..limit inclusive.
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
if ((mostCurrent._imagecollection.Get(_i)).equals((Object)(_pnumber))) { 
_found = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
return _found;
}
public static String  _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _coverflow_itemclick(int _position,Object _item) throws Exception{
String[] _token = null;
String _path = "";
String _filename = "";
int _i = 0;
try { 
_token = new String[(int) (0)];
java.util.Arrays.fill(_token,"");
_path = "";
_filename = "";
// Splits the clicked path on '/', keeps the last token as the file name and rebuilds the folder
// from the rest; e.g. 'a/b/c.jpg' gives filename 'c.jpg' and path '/a/b'.
_token = anywheresoftware.b4a.keywords.Common.Regex.Split("/",BA.ObjectToString(_item));
_filename = _token[_token.length-1];
// rebuild the folder path from all tokens but the last
{
final int step = 1;
final int limit = (int) (_token.length-2);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step)) ) {
_path = _path+"/"+_token[_i];
 }
};
// The folder goes into the shared active filter, next to FileToUse, for the activity started
// below.
mostCurrent._starter._activefilter.ThumbnailView = _path;
// Favourites, local and additional content choose the target by media type; the database and
// personal paths always open ImageViewer.
if (mostCurrent._starter._loadfavmedia==anywheresoftware.b4a.keywords.Common.True || mostCurrent._starter._localcontent==anywheresoftware.b4a.keywords.Common.True || mostCurrent._starter._aditionalcontent==anywheresoftware.b4a.keywords.Common.True) { 
// switchObjectToInt returns the index of the matching string, so a media type other than these
// three starts nothing.
switch (BA.switchObjectToInt(mostCurrent._starter._activefilter.MediaType,"Pictures","Music","Video")) {
case 0: {
mostCurrent._starter._activefilter.FileToUse = _filename;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"ImageViewer");
 break; }
case 1: {
// The carousel shows a jpg cover, so the audio name is made by replacing 'jpg' throughout the
// name, e.g. 'song.jpg' becomes 'song.mp3'.
mostCurrent._starter._activefilter.FileToUse = _filename.replace("jpg","mp3");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"AudioPlayer");
 break; }
case 2: {
mostCurrent._starter._activefilter.FileToUse = _filename.replace("jpg","mp4");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"VideoPlayer");
 break; }
}
;
 }else {
mostCurrent._starter._activefilter.FileToUse = _filename;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"ImageViewer");
 };
 } 
       catch (Exception e) {
			// Any failure is shown as a toast with the exception message, and the screen closes.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Opps:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _coverflow_itemselected(int _position,Object _item) throws Exception{
return "";
}
/**
 * Calls the static Bitmap.createScaledBitmap by reflection with the given size and filter flag and
 * wraps the result; the target size is exact, so the aspect ratio is not kept.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createscaledbitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmap,int _widht,int _height,boolean _filter) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _nr = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _result = null;
_nr = new anywheresoftware.b4a.agraham.reflection.Reflection();
_result = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_result.setObject((android.graphics.Bitmap)(_nr.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[]{(Object)(_bmap.getObject()),(Object)(_widht),(Object)(_height),(Object)(_filter)},new String[]{"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"})));
return _result;
}
/**
 * Empties the ImageSession staging folder, then removes the folder itself; a directory delete only
 * succeeds once it is empty, which is why the files go first.
 */
public static String  _deletesession() throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
String _fname = "";
_files = new anywheresoftware.b4a.objects.collections.List();
_files.Initialize();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/ImageSession");
try { 
{
final int step = -1;
final int limit = (int) (0);
// Iterates from the last index down to 0; for an empty list i starts at -1 and the body never
// runs.
_i = (int) (_files.getSize()-1) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_fname = BA.ObjectToString(_files.Get(_i));
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/ImageSession",_fname);
 }
};
 } 
       catch (Exception e) {
			// A failure while deleting files shows a toast but still goes on to try deleting the
			// folder.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Session failed to clear fully!"),anywheresoftware.b4a.keywords.Common.True);
 };
// File.Delete with an empty name targets the folder itself; false means it is still there.
if (anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/ImageSession","")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Session failed to clear fully!"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Runs for each new instance through the globals event and replaces the previous instance's
 * wrappers, so no view from an old layout is reused.
 */
public static String  _globals() throws Exception{
mostCurrent._ics = new ics.margret.controls();
mostCurrent._coverflow = new it.giuseppe.salvi.PhotoFlowActivity();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imagecollection = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._cmdback = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Process-level global: the bitmap helper used by _resizeimage.
 */
public static String  _process_globals() throws Exception{
_btmpex = new BitmapLibrary();
return "";
}
/**
 * Shows the 'Additional Content' subfolder of the picture or video library in the coverflow; for
 * videos it first writes a jpg thumbnail beside every video that lacks one.
 */
public static String  _processadditionalcoverflow() throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
String _fname = "";
String _path = "";
String _key = "";
int _i = 0;
_files = new anywheresoftware.b4a.objects.collections.List();
_fname = "";
_path = "";
_key = "";
_i = 0;
mostCurrent._label1.setText(BA.ObjectToCharSequence("Please Wait, Loading Aditional Content..."));
// Staged copies left over from a previous session are removed first.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/ImageSession","")) { 
_deletesession();
 };
_key = mostCurrent._starter._activefilter.MediaType;
// Only Pictures and Video choose a library; any other media type leaves _path empty, so the checks
// below look at '/Additional Content'.
switch (BA.switchObjectToInt(_key,"Pictures","Video")) {
case 0: {
_path = mostCurrent._main._imagelibraryloc;
 break; }
case 1: {
_path = mostCurrent._main._videolibraryloc;
_files.Initialize2(anywheresoftware.b4a.keywords.Common.File.ListFiles(_path+"/Additional Content"));
if (_files.getSize()>0) { 
// create a jpg thumbnail for every video that has none yet
{
final int step = 1;
final int limit = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_fname = BA.ObjectToString(_files.Get(_i));
// 'clip.mp4' is looked up as 'clip.jpg', and a thumbnail is created only when that file is
// missing.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path+"/Additional Content",_fname.replace("mp4","jpg"))==anywheresoftware.b4a.keywords.Common.False) { 
if (_savethumbnail(_path+"/Additional Content",_fname)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Thumbnail was not created!"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 }
};
 };
 break; }
}
;
mostCurrent._label1.setText(BA.ObjectToCharSequence(""));
// A missing folder, an empty folder or an error while listing all show the same toast, clear the
// additional content flag and finish.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path+"/Additional Content","")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no Additional Content!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._aditionalcontent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 }else {
try { 
// The coverflow reads the content folder directly; nothing is staged into ImageSession on this
// path.
mostCurrent._coverflow.PopulatePhotoFlow(_path,"Additional Content");
mostCurrent._coverflow.setReverse(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._coverflow.ClearCache();
mostCurrent._label1.setText(BA.ObjectToCharSequence("Additional Content"+" "+_key+"..."));
try { 
_files.Initialize2(anywheresoftware.b4a.keywords.Common.File.ListFiles(_path+"/Additional Content"));
// Listed again after populating, so a folder that exists but is empty still clears the flag and
// closes the screen.
if (_files.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no Additional Content!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._aditionalcontent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no Additional Content!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._aditionalcontent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no Additional Content!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._aditionalcontent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
 };
return "";
}
/**
 * Loads up to 10 images for the current topic, or for a stored search query, from the image
 * database; each found file is copied into ImageSession and shrunk, and that folder is shown.
 */
public static String  _processcoverflow() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _topicname = "";
int _i = 0;
int _index = 0;
int _endrange = 0;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_topicname = mostCurrent._starter._activefilter.Topic;
_i = 0;
_index = 0;
_endrange = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/ImageSession","")) { 
_deletesession();
 };
try { 
// A non-empty stored filter query runs as given; otherwise images are selected by topic with a
// bound parameter.
if ((mostCurrent._starter._sqlfilteroutput).equals("") == false) { 
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._rslibrary.ExecQuery(mostCurrent._starter._sqlfilteroutput));
 }else {
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._rslibrary.ExecQuery2("SELECT * FROM tblImages WHERE tblImages.Topic = ?", new String[]{_topicname}));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("84653074","Number of images in the filter: "+BA.NumberToString(_cursor.getRowCount()),0);
if (_cursor.getRowCount()>0) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence("Please wait, loading content..."));
// _endrange is the smaller of the row count and 10, e.g. 4 rows give 4 and 25 rows give 10.
if (_cursor.getRowCount()<10) { 
_endrange = _cursor.getRowCount();
 }else {
// at most 10 pictures are shown
_endrange = (int) (10);
 };
// Creates the staging folder that the copies below are written into.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession");
// Ten or more rows: fill _imagecollection with up to 10 distinct random row indices. Fewer rows:
// take rows 0.._endrange-1 in order.
if (_endrange==10) { 
mostCurrent._imagecollection.Clear();
{
final int step = 1;
final int limit = (int) (_endrange-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step)) ) {
// up to RowCount attempts to draw a row index not yet collected
for (int attempt = 0; attempt <= _cursor.getRowCount()-1; attempt++) {
// Rnd's upper bound is exclusive, so indices run 0..RowCount-1. A slot whose every attempt draws
// an index already collected adds nothing, so the collection can end with fewer than 10 entries,
// most likely when RowCount is exactly 10.
_index = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (_cursor.getRowCount()));
if (_checkcollection(_index)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._imagecollection.Add((Object)(_index));
break;
 };
 }
 }
};
{
final int step = 1;
final int limit = (int) (mostCurrent._imagecollection.getSize()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step)) ) {
// Each stored index positions the cursor on that row; the file name passes through
// ActiveFilter.FileToUse, which ends up holding the last row handled.
_cursor.setPosition((int) (BA.ObjectToNumber(mostCurrent._imagecollection.Get(_i))));
mostCurrent._starter._activefilter.FileToUse = _cursor.GetString("FileName");
// Found files are copied into ImageSession and shrunk there, leaving the library copy unchanged;
// missing files are logged through mainmodule and reported in label2.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._imagelibraryloc,mostCurrent._starter._activefilter.FileToUse)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._main._imagelibraryloc,mostCurrent._starter._activefilter.FileToUse,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession/"+mostCurrent._starter._activefilter.FileToUse);
_resizeimage(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession/"+mostCurrent._starter._activefilter.FileToUse);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("84653109","File Not Found: "+mostCurrent._starter._activefilter.FileToUse+" Should be Located in: "+mostCurrent._main._imagelibraryloc,0);
mainmodule._writemissingfilelog(mostCurrent.activityBA,mostCurrent._main._imagelibraryloc+"/"+mostCurrent._starter._activefilter.FileToUse);
mostCurrent._label2.setText(BA.ObjectToCharSequence("File Not Found: "+mostCurrent._starter._activefilter.FileToUse+" Should be Located in: "+mostCurrent._main._imagelibraryloc));
 };
 }
};
 }else {
{
final int step = 1;
final int limit = (int) (_endrange-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step)) ) {
_cursor.setPosition(_i);
mostCurrent._starter._activefilter.FileToUse = _cursor.GetString("FileName");
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._imagelibraryloc,mostCurrent._starter._activefilter.FileToUse)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._main._imagelibraryloc,mostCurrent._starter._activefilter.FileToUse,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession/"+mostCurrent._starter._activefilter.FileToUse);
_resizeimage(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession/"+mostCurrent._starter._activefilter.FileToUse);
 }else {
mainmodule._writemissingfilelog(mostCurrent.activityBA,mostCurrent._main._imagelibraryloc+"/"+mostCurrent._starter._activefilter.FileToUse);
anywheresoftware.b4a.keywords.Common.LogImpl("84653124","File Not Found: "+mostCurrent._starter._activefilter.FileToUse+" Should be Located in: "+mostCurrent._main._imagelibraryloc,0);
mostCurrent._label2.setText(BA.ObjectToCharSequence("File Not Found: "+mostCurrent._starter._activefilter.FileToUse+" Should be Located in: "+mostCurrent._main._imagelibraryloc));
 };
 }
};
 };
mostCurrent._coverflow.PopulatePhotoFlow(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession");
// The carousel opens on position 1 rather than the first item.
mostCurrent._coverflow.setSelection((int) (1));
mostCurrent._coverflow.setReverse(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._coverflow.ClearCache();
// The caption shows _endrange for a topic, or a generic text for a search.
if ((mostCurrent._starter._sqlfilteroutput).equals("")) { 
mostCurrent._label1.setText(BA.ObjectToCharSequence(BA.NumberToString(_endrange)+" Random Images from the "+_topicname+" Topic..."));
 }else {
mostCurrent._label1.setText(BA.ObjectToCharSequence("Your Search Selection..."));
 };
 }else {
// No rows: only a search explains the empty result in a message box, and both cases close the
// screen.
if ((mostCurrent._starter._sqlfilteroutput).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("We could not find any pictures with your search criteria in the keywords"),BA.ObjectToCharSequence("Cannot find what you are looking for..."),mostCurrent.activityBA);
 };
mostCurrent._activity.Finish();
 };
_cursor.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Opps:"+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),anywheresoftware.b4a.keywords.Common.True);
// The cursor may not exist if the query itself failed, so it is closed only when initialized.
if (_cursor.IsInitialized()) { 
_cursor.Close();
 };
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Shows the user's favourites of the current media type: it reads rows from the favourites
 * database and stages one jpg per row into ImageSession.
 */
public static String  _processfavouritescoverflow() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _query = "";
String _key = "";
String _filename = "";
int _i = 0;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
_key = "";
_i = 0;
mostCurrent._label1.setText(BA.ObjectToCharSequence("Please Wait, Loading Favorite Content..."));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/ImageSession","")) { 
_deletesession();
 };
// the media type selects the favourites table
_key = mostCurrent._starter._activefilter.MediaType;
// Pictures maps to the Images table and Video to Videos; any other media type is used unchanged as
// the table name, which is the only way the Music case below is reached.
switch (BA.switchObjectToInt(_key,"Pictures","Video")) {
case 0: {
_key = "Images";
 break; }
case 1: {
_key = "Videos";
 break; }
}
;
_query = "SELECT * FROM "+_key;
try { 
_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main._rsfavourites.ExecQuery(_query));
if (_cursor.getRowCount()>0) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession");
{
final int step = 1;
final int limit = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step)) ) {
_cursor.setPosition(_i);
mostCurrent._starter._activefilter.FileToUse = _cursor.GetString("FileName");
// Each row's FileName and ThumbNail overwrite the active filter fields, so after the loop they
// hold the last row's values.
mostCurrent._starter._activefilter.ThumbnailView = _cursor.GetString("ThumbNail");
_filename = mostCurrent._starter._activefilter.FileToUse;
switch (BA.switchObjectToInt(_key,"Images","Videos","Music")) {
case 0: {
// Images: copy and shrink the picture if it is in the library; a missing one is skipped without a
// message.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._imagelibraryloc,mostCurrent._starter._activefilter.FileToUse)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._label2.setText(BA.ObjectToCharSequence(""));
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._main._imagelibraryloc,mostCurrent._starter._activefilter.FileToUse,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession/"+mostCurrent._starter._activefilter.FileToUse);
_resizeimage(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession/"+mostCurrent._starter._activefilter.FileToUse);
 };
 break; }
case 1: {
// Videos: copy the stored jpg thumbnail from the row's ThumbNail folder, e.g. 'clip.mp4' copies
// 'clip.jpg'.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._activefilter.ThumbnailView,_filename.replace("mp4","jpg"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._starter._activefilter.ThumbnailView,_filename.replace("mp4","jpg"),anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession/"+_filename.replace("mp4","jpg"));
 };
 break; }
case 2: {
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._activefilter.ThumbnailView,_filename.replace("mp3","jpg"))) { 
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._starter._activefilter.ThumbnailView,_filename.replace("mp3","jpg"),anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession/"+_filename.replace("mp3","jpg"));
 }else {
// no cover found, use the default music picture
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"DefaultMusic.jpg",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession/"+_filename.replace("mp3","jpg"));
 };
 break; }
}
;
 }
};
// Closed once all rows are staged, before the coverflow is populated.
_cursor.Close();
mostCurrent._coverflow.PopulatePhotoFlow(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"ImageSession");
mostCurrent._coverflow.setReverse(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._coverflow.ClearCache();
// After the loop _i equals RowCount, e.g. 3 rows leave _i at 3, so the caption starts with '3
// Favourite'.
mostCurrent._label1.setText(BA.ObjectToCharSequence(BA.NumberToString((_i))+" Favourite "+mostCurrent._starter._activefilter.MediaType+" Files"));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no favourite "+mostCurrent._starter._activefilter.MediaType+"!"),anywheresoftware.b4a.keywords.Common.True);
_cursor.Close();
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Any failure, such as a missing table, gets the same toast as an empty table and closes the
// screen.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no favourite "+mostCurrent._starter._activefilter.MediaType+"!"),anywheresoftware.b4a.keywords.Common.True);
// A failed query leaves no cursor to close.
if (_cursor.IsInitialized()) { 
_cursor.Close();
 };
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Same flow as _processadditionalcoverflow, but for the 'Local' subfolder and the local content
 * flag: thumbnails for videos, then the folder shown directly; a missing or empty folder clears
 * the flag and closes the screen.
 */
public static String  _processlocalcoverflow() throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
String _fname = "";
String _path = "";
String _key = "";
int _i = 0;
_files = new anywheresoftware.b4a.objects.collections.List();
_fname = "";
_path = "";
_key = "";
_i = 0;
mostCurrent._label1.setText(BA.ObjectToCharSequence("Please Wait, Loading Local Content..."));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/ImageSession","")) { 
_deletesession();
 };
_key = mostCurrent._starter._activefilter.MediaType;
// Any media type other than Pictures or Video leaves _path empty here as well.
switch (BA.switchObjectToInt(_key,"Pictures","Video")) {
case 0: {
_path = mostCurrent._main._imagelibraryloc;
 break; }
case 1: {
_path = mostCurrent._main._videolibraryloc;
_files.Initialize2(anywheresoftware.b4a.keywords.Common.File.ListFiles(_path+"/Local"));
if (_files.getSize()>0) { 
// create a jpg thumbnail for every video that has none yet
{
final int step = 1;
final int limit = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step))  ) {
_fname = BA.ObjectToString(_files.Get(_i));
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path+"/Local",_fname.replace("mp4","jpg"))==anywheresoftware.b4a.keywords.Common.False) { 
if (_savethumbnail(_path+"/Local",_fname)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Thumbnail was not created!"),anywheresoftware.b4a.keywords.Common.True);
 };
 };
 }
};
 };
 break; }
}
;
mostCurrent._label1.setText(BA.ObjectToCharSequence(""));
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path+"/Local","")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no Local Content!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._localcontent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 }else {
try { 
mostCurrent._coverflow.PopulatePhotoFlow(_path,"Local");
mostCurrent._coverflow.setReverse(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._coverflow.ClearCache();
// The caption is built from the media type, e.g. 'Local Pictures...'.
mostCurrent._label1.setText(BA.ObjectToCharSequence("Local"+" "+_key+"..."));
try { 
_files.Initialize2(anywheresoftware.b4a.keywords.Common.File.ListFiles(_path+"/Local"));
if (_files.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no Local Content!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._localcontent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no Local Content!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._localcontent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no Local Content!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._localcontent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
 };
return "";
}
/**
 * Finds personal pictures on a USB stick by probing fixed mount points and shows their Images
 * folder; nothing is copied into ImageSession.
 */
public static String  _processpersonalcoverflow() throws Exception{
mostCurrent._label1.setText(BA.ObjectToCharSequence("Please Wait, Loading Personal Content..."));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/ImageSession","")) { 
_deletesession();
 };
// look for an images folder on the known USB mount points
if (anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/usbdrive0/images","")==anywheresoftware.b4a.keywords.Common.True) { 
// The first mount point in this order whose images folder exists is stored as the personal folder
// root.
mostCurrent._starter._personalfolderpath = "/mnt/usbdrive0";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/usbdrive1/images","")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._personalfolderpath = "/mnt/usbdrive1";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/usbhost1/images","")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._personalfolderpath = "/mnt/usbhost1";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/usb_storage/images","")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._personalfolderpath = "/mnt/usb_storage";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/usb_storage/images","")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._personalfolderpath = "/mnt/usb_storage";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/UsbDriveA/images","")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._personalfolderpath = "/mnt/UsbDriveA";
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists("/mnt/UsbDriveB/images","")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._starter._personalfolderpath = "/mnt/UsbDriveB";
 }else {
// No match stores an empty path, which the block below treats as no content.
mostCurrent._starter._personalfolderpath = "";
 };
try { 
if ((mostCurrent._starter._personalfolderpath).equals("") == false) { 
mostCurrent._coverflow.PopulatePhotoFlow(mostCurrent._starter._personalfolderpath,"Images");
mostCurrent._coverflow.setReverse(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._coverflow.ClearCache();
mostCurrent._label1.setText(BA.ObjectToCharSequence("Your Images..."));
 }else {
// With no stick found, the user is told where pictures must go, the flag is cleared and the screen
// closes.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No user content found!"+anywheresoftware.b4a.keywords.Common.CRLF+"Please ensure your pictures are copied to a folder called 'Images' on your USB stick!"),BA.ObjectToCharSequence("Loading User Content."),mostCurrent.activityBA);
mostCurrent._starter._personalcontent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("You have no user content found!"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._personalcontent = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Overwrites the image file with a shrunk JPEG at quality 60: 240x320 when it is taller than wide,
 * otherwise 320x240, whatever its original proportions.
 */
public static String  _resizeimage(String _dir,String _fname) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _mybitmap = null;
int _dstwidth = 0;
int _dstheight = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
_mybitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_dstwidth = 0;
_dstheight = 0;
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Re-initialized on each call, before the size queries below.
_btmpex.Initialize(processBA,"btmpex");
// portrait images become 240x320, all others 320x240
if (_btmpex.getHeight(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_fname).getObject())>_btmpex.getWidth(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_fname).getObject())) { 
_dstwidth = (int) (240);
_dstheight = (int) (320);
 }else {
_dstwidth = (int) (320);
_dstheight = (int) (240);
 };
// A fresh decode is scaled with filtering, then the original file is opened with append set to
// false and replaced.
_mybitmap = _createscaledbitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_fname),_dstwidth,_dstheight,anywheresoftware.b4a.keywords.Common.True);
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,_fname,anywheresoftware.b4a.keywords.Common.False);
_mybitmap.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (60),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_btmpex.getHeight(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_fname).getObject());
_btmpex.getWidth(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_fname).getObject());
return "";
}
/**
 * Writes a 320x240 JPEG at quality 80 beside a video, named by replacing 'mp4' with 'jpg', from a
 * frame taken with MediaMetadataRetriever; returns true on success and false on any exception.
 */
public static boolean  _savethumbnail(String _path_var,String _filename_var) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _myreflection = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _myframe = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _myframe2 = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
boolean _result = false;
_myreflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_myframe = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_myframe2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_result = false;
try { 
_myreflection.Target = _myreflection.CreateObject("android.media.MediaMetadataRetriever");
_myreflection.RunMethod2("setDataSource",anywheresoftware.b4a.keywords.Common.File.Combine(_path_var,_filename_var),"java.lang.String");
// grab a frame near the start of the video
_myframe.setObject((android.graphics.Bitmap)(_myreflection.RunMethod3("getFrameAtTime",BA.NumberToString((long)(10)),"java.lang.long",BA.NumberToString(android.media.MediaMetadataRetriever.OPTION_CLOSEST),"java.lang.int")));
// The retriever is released once the frame is held, before scaling and writing.
_myreflection.RunMethod("release");
_myframe2 = _createscaledbitmap(_myframe,(int) (320),(int) (240),anywheresoftware.b4a.keywords.Common.True);
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_path_var,_filename_var.replace("mp4","jpg"),anywheresoftware.b4a.keywords.Common.False);
_myframe2.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (80),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
_result = anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_result = anywheresoftware.b4a.keywords.Common.False;
 };
return _result;
}
}
