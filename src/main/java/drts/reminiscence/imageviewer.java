/*
 * Shows one image, named by the starter's active filter, in a zoomable touch view. The image's
 * title and description come from the library database, or from a .txt file next to the image, and
 * its favourite state comes from the favourites database. A five-step memory recall form writes
 * one row to a per-user recall database. onCreate makes or reuses the process BA and polls with
 * WaitForLayout until the layout has a size; afterFirstLayout then builds the activity BA, runs
 * both global setups and raises activity_create and then activity_resume. Later Android callbacks
 * are passed on as BA events or hooks, and the static event handlers reach the views through the
 * shared static mostCurrent.
 */
package drts.reminiscence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anyhwheresoftware.b4a.objects.sqlcipher.SQLCipher;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.touchimageview.TouchImageViewWrapper;

/**
 * Android callbacks are handled here and passed on as BA events; the underscore-prefixed static
 * methods below are the handlers those events run.
 */
public class imageviewer extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set, so it is null
	 * from a real pause until the next resume. Every static handler reads its views through it.
	 */
	public static imageviewer mostCurrent;
	/**
	 * Reset to false in each onCreate and set once WaitForLayout sees a measured layout, so
	 * afterFirstLayout runs at most once for each created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it reaches
	 * _activity_create as _firsttime, which decides whether the static view rectangle is measured.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and kept across activity re-creation; every
	 * event and hook in this class is raised through it.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Holds the last instance paused without finishing, such as on rotation, so the next onCreate
     * can finish it if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity paused.
     */
    public static boolean dontPause;
    /**
     * Null means the check has not been made yet; after the first key press the answer from
     * subExists is cached, and it is not checked again for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	public static Class<?> getObject() {
		return imageviewer.class;
	}

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first create in a process builds the process BA and sets the device scale; any
		// later create instead finishes a different instance still held in previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "drts.reminiscence", "drts.reminiscence.imageviewer");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (imageviewer).");
				p.finish();
			}
		}
        // Events stay marked as paused until afterFirstLayout clears this flag, after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android only accepts window features requested before content is set, so this must come
		// before setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Clears the link to the old activity BA, so nothing reaches a destroyed instance's BA
        // before afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper as well; the 5 ms poll is posted here only when the
        // helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a width, then pins the layout params to the
	 * measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if the layout step already ran, or if no instance is current because a pause
			// came first.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pinning the measured height and width keeps percent-based placement in the create
			// handler working from this size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once the layout has a size, so views placed by percentage in activity_create get real
	 * pixel values.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the poll waited; only that instance goes
        // on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "drts.reminiscence", "drts.reminiscence.imageviewer");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before the layout is loaded for this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "drts.reminiscence.imageviewer", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are set up before this activity's globals, because the create handler
        // reads static wrappers that _process_globals builds.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (imageviewer) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as the firsttime argument; it is cleared afterwards, so every later
        // create in this process receives false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// The create handler may finish this activity or let another take over, so the current
		// instance is checked again before the resume event.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (imageviewer) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the menu is rebuilt through reflection, so it picks up items added
        // during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items collected here are turned into real menu entries in onCreateOptionsMenu; the list is
	 * created on first use.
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
            // The action bar home button is enabled only when a handler for its click exists; both
            // calls go through reflection and failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu building entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false means no options menu is shown when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items
				        // marked for the bar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul; a click raises that name plus "_click",
			// with the item title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; other items use their own click listeners.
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
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The result goes to the BA first, which routes it to the waiting caller, and then to the
		// hook with just the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

/**
 * Raises the globals event, which runs _globals to create fresh view wrappers for this instance.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}
/**
 * Process globals start from the main class found by reflection; any failure is rethrown
 * unchecked, so the create stops.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
    // One activity_permissionresult event is raised per permission, with true when its grant
    // result is 0, which is PERMISSION_GRANTED; two permissions asked together give two events.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
            
}

public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
	// setIntent makes later getIntent calls return this newest intent instead of the one that
	// started the activity.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
 @Override 
 public void onPause() {
    super.onPause();
     // Skips instances whose layout step never ran, or that are no longer current.
     if (_activity == null || this != mostCurrent)
        return;
    anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (imageviewer) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (imageviewer) Pause event (activity is not paused). **");
        // activity_pause is raised with the finishing state, so _activity_pause knows whether the
        // user closed the screen.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the event runs but the instance stays current and events are not
        // paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish, such as rotation, records this instance so the next
        // onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
 }
 public void onDestroy() {
    super.onDestroy();
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
 @Override 
 public void onResume() {
    super.onResume();
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        // The resume event is posted instead of raised directly, so it runs after the current
        // lifecycle call returns.
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}
    /**
     * Holds the activity weakly; by the time it runs, the activity may have been paused or
     * replaced, and then it does nothing.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            // Resumes only when the activity that posted the message is still the current one.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (imageviewer) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
 /**
  * A hook gets the key first; otherwise activity_keypress decides. On API 18 and later Back is
  * consumed at once and the event is posted to run later, while other keys run synchronously and
  * fall back to the default handling when not consumed.
  */
 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs the keypress event either posted (kc set by onKeyDown) or directly through runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result or true consumes the key; false on Back finishes the activity, and
            // false on any other key lets default handling run.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
	/**
	 * Works like onKeyDown but without the posted Back path; a null or true result from
	 * activity_keyup consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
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

public anywheresoftware.b4a.keywords.Common __c = null;
public TouchImageViewWrapper _touchimageview1 = null;
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _awake = null;
/**
 * Static, so the image rectangle survives activity re-creation; it is re-initialised from each
 * shown bitmap.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _sourceimagerect = null;
/**
 * Measured only on the first create in the process and reused afterwards.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _touchimageviewrect = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dialog_notes = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _favicon = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _nonfav = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmddontshow = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdmakefavourite = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdnarrate = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldescription = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.obejcts.TTS _tts4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpin = null;
public anywheresoftware.b4a.objects.PanelWrapper _panpopup = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgfav = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbluserdesc = null;
/**
 * The description read from a same-named .txt file, or empty when there is none; it is reset at
 * the start of each create.
 */
public static String _externaltext = "";
public static String _externaltextfile = "";
public anywheresoftware.b4a.objects.PanelWrapper _panpopup2 = null;
/**
 * Row id of this image in the favourites database; 0 means the image is not a favourite, which
 * changes both favourite-icon handlers.
 */
public static int _favid = 0;
/**
 * Current step of the memory recall form, from 0 to 4; each step fills the _mrdata slot with the
 * same index.
 */
public static int _mrstage = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdexit = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdmusic = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdpoetry = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdradio = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdrecall = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdspeech = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdvideo = null;
/**
 * Opened in activity_create only when the user's Recall.dbs exists; the final recall step inserts
 * into it.
 */
public static SQLCipher _rsmrrecords = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdmrcancel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdmrcontinue = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmrlabel = null;
/**
 * Five answers of the recall form: title, when, trigger, details and intensity, in that order.
 */
public static String[] _mrdata = null;
public anywheresoftware.b4a.objects.PanelWrapper _panmrecall = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtmrtext = null;
public drts.reminiscence.main _main = null;
public drts.reminiscence.mainmodule _mainmodule = null;
public drts.reminiscence.audioplayer _audioplayer = null;
public drts.reminiscence.categories _categories = null;
public drts.reminiscence.topics _topics = null;
public drts.reminiscence.selection _selection = null;
public drts.reminiscence.audioselector _audioselector = null;
public drts.reminiscence.regionalselector _regionalselector = null;
public drts.reminiscence.videoplayer _videoplayer = null;
public drts.reminiscence.starter _starter = null;
public drts.reminiscence.logon _logon = null;
public drts.reminiscence.httputils2service _httputils2service = null;

/**
 * Builds the screen for the active image: it loads the layout, opens the recall database, adds and
 * fits the zoom view, picks the image folder from the content flags, fills the title and
 * description, and then sets the favourite state.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmap = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _su = "";
// Loading the layout fills the view wrappers made in _globals; everything below depends on it.
mostCurrent._activity.LoadLayout("frmImageViewer.bal",mostCurrent.activityBA);
mostCurrent._tts4.Initialize(processBA,"TTS4");
_favicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Favourite.png");
_nonfav.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"notfavourite.png");
// The recall database lives at the external root under the user's name; when the file is missing,
// or opening it throws, the recall button is hidden and the rest of the create goes on.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),mostCurrent._starter._activesession.UserName+"/Recall.dbs")) { 
 try {
// The handle opened by an earlier create is closed before the database is opened again.
_rsmrrecords.Close();
_rsmrrecords.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),mostCurrent._starter._activesession.UserName+"/Recall.dbs",anywheresoftware.b4a.keywords.Common.False,"RECALL_DB_PASSWORD","");
 } catch (Exception e) {
processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Recall Database Detected"),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cmdrecall.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
}else {
mostCurrent._cmdrecall.setVisible(anywheresoftware.b4a.keywords.Common.False);
}
// The zoom view is added in code at 4% and 7% of the screen, 92% wide and 86.5% high; on a 1000 px
// wide screen that is a left edge of 40 px and a width of 920 px.
mostCurrent._touchimageview1.Initialize(mostCurrent.activityBA,"TouchImageView1");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._touchimageview1.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (4),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (7),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (92),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (86.5),mostCurrent.activityBA));
// Zoom runs from a quarter of the fitted size up to twice it, and panning may go 128 dip past the
// edges.
mostCurrent._touchimageview1.setMinScale((float) (0.25));
mostCurrent._touchimageview1.setMaxScale((float) (2));
mostCurrent._touchimageview1.setTranslatePadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (128)));
mostCurrent._touchimageview1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._touchimageview1.SetBackgroundImage((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"imageviewerinsert.jpg").getObject()));
_dialog_notes.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"notes.png");
_bmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_externaltext = "";
// Personal, local and additional images may carry a description in a .txt file of the same name
if (mostCurrent._starter._personalcontent==anywheresoftware.b4a.keywords.Common.False) { 
 if (mostCurrent._starter._localcontent==anywheresoftware.b4a.keywords.Common.False) { 
  if (mostCurrent._starter._aditionalcontent==anywheresoftware.b4a.keywords.Common.False) { 
// Library images come straight from the library folder and get no sidecar text; the sample request
// of 1024 x 1024 dip keeps the decoded bitmap near that size.
_bmap.InitializeSample(mostCurrent._main._imagelibraryloc,mostCurrent._starter._activefilter.FileToUse,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1024)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1024)));
  }else {
_bmap.InitializeSample(mostCurrent._main._imagelibraryloc+"/Additional Content",mostCurrent._starter._activefilter.FileToUse,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1024)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1024)));
// The sidecar name swaps the extension text, so "beach.png" gives "beach.txt"; any name without
// ".png" or ".bmp" is treated as jpg.
if (mostCurrent._starter._activefilter.FileToUse.contains(".png")) { 
_externaltextfile = mostCurrent._starter._activefilter.FileToUse.replace("png","txt");
}else if (mostCurrent._starter._activefilter.FileToUse.contains(".bmp")) { 
_externaltextfile = mostCurrent._starter._activefilter.FileToUse.replace("bmp","txt");
}else {
_externaltextfile = mostCurrent._starter._activefilter.FileToUse.replace("jpg","txt");
};
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._imagelibraryloc+"/Additional Content",_externaltextfile)) { 
_externaltext = anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._main._imagelibraryloc,"Additional Content/"+_externaltextfile);
}else {
_externaltext = "";
};
// The favourite icon is hidden for additional, local and personal content, so favourites apply
// only to library images.
mostCurrent._imgfav.setVisible(anywheresoftware.b4a.keywords.Common.False);
  };
 }else {
// Local content comes from the Local subfolder of the library; unlike the additional branch,
// _externaltext is left as reset above when no sidecar exists.
_bmap.InitializeSample(mostCurrent._main._imagelibraryloc+"/Local",mostCurrent._starter._activefilter.FileToUse,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1024)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1024)));
if (mostCurrent._starter._activefilter.FileToUse.contains(".png")) { 
_externaltextfile = mostCurrent._starter._activefilter.FileToUse.replace("png","txt");
}else if (mostCurrent._starter._activefilter.FileToUse.contains(".bmp")) { 
_externaltextfile = mostCurrent._starter._activefilter.FileToUse.replace("bmp","txt");
}else {
_externaltextfile = mostCurrent._starter._activefilter.FileToUse.replace("jpg","txt");
};
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._imagelibraryloc+"/Local",_externaltextfile)) { 
_externaltext = anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._main._imagelibraryloc,"Local/"+_externaltextfile);
};
mostCurrent._imgfav.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
}else {
// Personal content comes from the Images folder under the starter's personal folder path instead
// of the library.
_bmap.InitializeSample(mostCurrent._starter._personalfolderpath+"/Images",mostCurrent._starter._activefilter.FileToUse,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1024)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1024)));
if (mostCurrent._starter._activefilter.FileToUse.contains(".png")) { 
_externaltextfile = mostCurrent._starter._activefilter.FileToUse.replace("png","txt");
}else if (mostCurrent._starter._activefilter.FileToUse.contains(".bmp")) { 
_externaltextfile = mostCurrent._starter._activefilter.FileToUse.replace("bmp","txt");
}else {
_externaltextfile = mostCurrent._starter._activefilter.FileToUse.replace("jpg","txt");
};
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._starter._personalfolderpath+"/Images",_externaltextfile)) { 
_externaltext = anywheresoftware.b4a.keywords.Common.File.ReadString(mostCurrent._starter._personalfolderpath,"Images/"+_externaltextfile);
};
mostCurrent._imgfav.setVisible(anywheresoftware.b4a.keywords.Common.False);
};
// The bitmap is set before the rectangles are built, because the source rectangle takes its size
// from it.
mostCurrent._touchimageview1.SetBitmap(mostCurrent.activityBA,(android.graphics.Bitmap)(_bmap.getObject()));
// The image rectangle is set on each create from the image shown; the view rectangle is static and
// set on the first create only, so a re-created activity reuses the first measured view size.
_sourceimagerect.Initialize((int) (0),(int) (0),_bmap.getWidth(),_bmap.getHeight());
if (_firsttime==anywheresoftware.b4a.keywords.Common.True) { 
_touchimageviewrect.Initialize((int) (0),(int) (0),mostCurrent._touchimageview1.getWidth(),mostCurrent._touchimageview1.getHeight());
};
// Fits the whole image into the view rectangle and centres it; for example, 2000 x 1000 into 1000
// x 1000 scales by 0.5 and leaves 250 px above and below.
mostCurrent._touchimageview1.ScaleSrcRectToDestRect(_sourceimagerect.getObject(),_touchimageviewrect.getObject(),"CENTER");
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// A library row supplies the title and description; without one, the title is the file name with
// ".jpg" removed, so "beach.jpg" shows "beach" while "beach.png" shows in full.
_rs.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT * FROM tblImages WHERE tblImages.FileName = ?",new String[] {mostCurrent._starter._activefilter.FileToUse})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(_rs.GetString("ImageTitle")));
mostCurrent._lbldescription.setText(BA.ObjectToCharSequence(_rs.GetString("ImageDescription")));
mostCurrent._imgpin.setVisible(anywheresoftware.b4a.keywords.Common.True);
}else {
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence(mostCurrent._starter._activefilter.FileToUse.replace(".jpg","")));
// The pin that opens the description popup is shown only when a description is available.
if ((_externaltext).equals("") == false) { 
mostCurrent._lbldescription.setText(BA.ObjectToCharSequence(_externaltext));
mostCurrent._imgpin.setVisible(anywheresoftware.b4a.keywords.Common.True);
}else {
mostCurrent._lbldescription.setText(BA.ObjectToCharSequence(""));
mostCurrent._imgpin.setVisible(anywheresoftware.b4a.keywords.Common.False);
};
};
_rs.Close();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// A favourites row sets the user comment, the id and the filled icon; pipes in the stored comment
// are shown as apostrophes.
_rs.setObject((android.database.Cursor)(mostCurrent._main._rsfavourites.ExecQuery2("SELECT * FROM Images WHERE Images.FileName = ?",new String[] {mostCurrent._starter._activefilter.FileToUse})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_su = _rs.GetString("Comment");
mostCurrent._lbluserdesc.setText(BA.ObjectToCharSequence(_su.replace("|","'")));
_favid = _rs.GetInt("_ID");
mostCurrent._imgfav.setBitmap((android.graphics.Bitmap)(_favicon.getObject()));
}else {
mostCurrent._imgfav.setBitmap((android.graphics.Bitmap)(_nonfav.getObject()));
};
_rs.Close();
_loadfav();
// The popups, pin and favourite icon are raised above the zoom view added in code, and both popups
// start hidden.
mostCurrent._panpopup2.BringToFront();
mostCurrent._panpopup.BringToFront();
mostCurrent._imgpin.BringToFront();
mostCurrent._imgfav.BringToFront();
mostCurrent._panpopup.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panpopup2.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Every pause drops the wake lock, which resume takes again; on a user close the bitmap is also
 * released before finishing, while a pause from rotation or backgrounding keeps it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._awake.ReleaseKeepAlive();
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._touchimageview1.SetBitmap(mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Takes the wake lock with the screen kept bright while the viewer is in front.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._awake.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _cmdexit_click() throws Exception{
// Finishing leads to activity_pause with UserClosed true, which releases the wake lock and the
// bitmap.
mostCurrent._activity.Finish();
return "";
}
/**
 * Cancel only resets the step and hides the panel; earlier answers stay in _mrdata until later
 * steps overwrite them.
 */
public static String  _cmdmrcancel_click() throws Exception{
_mrstage = (int) (0);
mostCurrent._panmrecall.SetVisibleAnimated((int) (400),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Each press stores the text field into the _mrdata slot for the current step, clears the field,
 * shows the next prompt and moves one step on; step 3 relabels the button "Finish", and step 4
 * inserts the record and closes the panel.
 */
public static String  _cmdmrcontinue_click() throws Exception{
int _i = 0;
// switchObjectToInt gives the position of _mrstage among 0 to 4, so a stage outside that range
// matches no case and nothing happens.
switch (BA.switchObjectToInt(_mrstage,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
_mrdata[(int) (0)] = mostCurrent._txtmrtext.getText();
mostCurrent._txtmrtext.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtmrtext.setHint("You don\u2019t have to be specific, if you have year and month enter that.\nOr you can enter the approximate age at the time of the event or memory.");
mostCurrent._lblmrlabel.setText(BA.ObjectToCharSequence("When in your life did this event take place."));
_mrstage = (int) (1);
 break; }
case 1: {
_mrdata[(int) (1)] = mostCurrent._txtmrtext.getText();
mostCurrent._txtmrtext.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtmrtext.setHint("Try and be specific about what it was that triggered your memory recall.\nThis should only be a short description.");
mostCurrent._lblmrlabel.setText(BA.ObjectToCharSequence("What was it about the image or other media that Triggerd Memory Recall."));
_mrstage = (int) (2);
 break; }
case 2: {
_mrdata[(int) (2)] = mostCurrent._txtmrtext.getText();
mostCurrent._txtmrtext.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtmrtext.setHint("Try and remember all you can about the memory, Sights, Sounds, Smells, Tastes, Touch.\nBe as descriptive as you can.");
mostCurrent._lblmrlabel.setText(BA.ObjectToCharSequence("Details about the memory..."));
_mrstage = (int) (3);
 break; }
case 3: {
_mrdata[(int) (3)] = mostCurrent._txtmrtext.getText();
mostCurrent._txtmrtext.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtmrtext.setHint("Was this memory a good or a bad memory was it emotional, what type of emotion did you feel during the Recall?");
mostCurrent._lblmrlabel.setText(BA.ObjectToCharSequence("Memory Intensity and Emotion."));
_mrstage = (int) (4);
mostCurrent._cmdmrcontinue.setText(BA.ObjectToCharSequence("Finish"));
 break; }
case 4: {
_mrdata[(int) (4)] = mostCurrent._txtmrtext.getText();
// The timestamp is the current time in milliseconds put into the SQL text; the six other values
// are bound as parameters: title, file name, when, trigger, details and intensity, with MediaType
// fixed as 'Image'.
_rsmrrecords.ExecNonQuery2("INSERT INTO RecallEvents(DateTimeStamp, RecallTitle, MediaType, FileName, AssocDate, RecallTrigger, Notes, MemoryIntensity) VALUES("+BA.NumberToString(DateTime.getNow())+", ?, 'Image', ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_mrdata[(int) (0)],mostCurrent._starter._activefilter.FileToUse,_mrdata[(int) (1)],_mrdata[(int) (2)],_mrdata[(int) (3)],_mrdata[(int) (4)]}));
{
final int step33 = 1;
final int limit33 = (int) (4);
_i = (int) (0) ;
// Clears all five slots, 0 through 4 inclusive, so the next recall starts with empty answers.
for (;_i <= limit33 ;_i = _i + step33 ) {
_mrdata[_i] = "";
 }
};
_mrstage = (int) (0);
mostCurrent._panmrecall.SetVisibleAnimated((int) (400),anywheresoftware.b4a.keywords.Common.False);
 break; }
}
;
return "";
}
public static String  _cmdmusic_click() throws Exception{
return "";
}
public static String  _cmdnarrate_click() throws Exception{
// Speaks the description label's text; when it is empty, the press is only logged.
if ((mostCurrent._lbldescription.getText()).equals("") == false) { 
mostCurrent._tts4.Speak(mostCurrent._lbldescription.getText(),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("810223620","No Text To Speak",0);
 };
return "";
}
public static String  _cmdpoetry_click() throws Exception{
return "";
}
public static String  _cmdradio_click() throws Exception{
return "";
}
/**
 * Opening the form always starts at step 0 and sets the button back to "Continue", since step 3
 * changed it to "Finish".
 */
public static String  _cmdrecall_click() throws Exception{
_mrstage = (int) (0);
mostCurrent._txtmrtext.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtmrtext.setHint("The title may be the title of the image or a short description or reference to the memory.");
mostCurrent._lblmrlabel.setText(BA.ObjectToCharSequence("Please enter a title for this 'Recall Event'."));
mostCurrent._cmdmrcontinue.setText(BA.ObjectToCharSequence("Continue"));
mostCurrent._panmrecall.BringToFront();
mostCurrent._panmrecall.SetVisibleAnimated((int) (400),anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _cmdspeech_click() throws Exception{
return "";
}
public static String  _cmdvideo_click() throws Exception{
return "";
}
/**
 * Runs for each new activity instance from initializeGlobals, giving it fresh view wrappers; the
 * static wrappers come from _process_globals, which runs once per process.
 */
public static String  _globals() throws Exception{
mostCurrent._touchimageview1 = new TouchImageViewWrapper();
mostCurrent._awake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._cmddontshow = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdmakefavourite = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdnarrate = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbldescription = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tts4 = new anywheresoftware.b4a.obejcts.TTS();
mostCurrent._imgpin = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panpopup = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgfav = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbluserdesc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panpopup2 = new anywheresoftware.b4a.objects.PanelWrapper();
_favid = 0;
mostCurrent._cmdexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdmusic = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdpoetry = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdradio = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdrecall = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdspeech = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdvideo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdmrcancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdmrcontinue = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblmrlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panmrecall = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtmrtext = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * For a favourite, a tap toggles the comment popup; otherwise it shows a hint to press and hold.
 */
public static String  _imgfav_click() throws Exception{
if (_favid!=0) { 
if (mostCurrent._panpopup2.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._panpopup2.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._panpopup2.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tap and Hold, for Favourite options."),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Msgbox2 takes positive, cancel and negative button texts in that order, so "Remove Favorite." is
 * the negative answer; that answer opens a second dialog to confirm removal.
 */
public static String  _imgfav_longclick() throws Exception{
int _res = 0;
if (_favid!=0) { 
_res = 0;
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to change your comments!"),BA.ObjectToCharSequence("Edit Your Favourite."),"Yes Change Comment.","No, Cancel.","Remove Favorite.",(android.graphics.Bitmap)(_dialog_notes.getObject()),mostCurrent.activityBA);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._lbluserdesc.setText(BA.ObjectToCharSequence(mostCurrent._mainmodule._updateimagefav(mostCurrent.activityBA,mostCurrent._starter._activefilter.FileToUse,mostCurrent._lbluserdesc.getText())));
 }else if(_res==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
_res = 0;
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to remove this favourite?"),BA.ObjectToCharSequence("Remove a Favourite."),"Yes, Remove.","","No, Don't Remove.",(android.graphics.Bitmap)(_dialog_notes.getObject()),mostCurrent.activityBA);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// After removal, the id goes back to 0 and the icon to the not-favourite image, so later taps take
// the non-favourite paths.
mostCurrent._mainmodule._removeimagefav(mostCurrent.activityBA,mostCurrent._starter._activefilter.FileToUse);
_favid = (int) (0);
mostCurrent._imgfav.setBitmap((android.graphics.Bitmap)(_nonfav.getObject()));
 };
 };
 }else {
_res = 0;
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Would you like to make this image a favourite?"),BA.ObjectToCharSequence("Favourites."),"Yes.","","No.",(android.graphics.Bitmap)(_dialog_notes.getObject()),mostCurrent.activityBA);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The comment returned by the add call is shown, and _loadfav then reads back the new row to set
// _favid and the filled icon.
mostCurrent._lbluserdesc.setText(BA.ObjectToCharSequence(mostCurrent._mainmodule._addimagefav(mostCurrent.activityBA,mostCurrent._starter._activefilter.FileToUse,mostCurrent._starter._activefilter.ThumbnailView)));
_loadfav();
 };
 };
return "";
}
public static String  _imgpin_click() throws Exception{
// The pin toggles the description popup; tapping the description itself hides it.
if (mostCurrent._panpopup.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._panpopup.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._panpopup.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _lbldescription_click() throws Exception{
mostCurrent._panpopup.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _lbluserdesc_click() throws Exception{
if (mostCurrent._panpopup2.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._panpopup2.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._panpopup2.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Looks up the current image in the favourites database; when no row exists, the label, id and
 * icon are left unchanged.
 */
public static String  _loadfav() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._main._rsfavourites.ExecQuery2("SELECT * FROM Images WHERE Images.FileName = ?",new String[] {mostCurrent._starter._activefilter.FileToUse})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
mostCurrent._lbluserdesc.setText(BA.ObjectToCharSequence(_rs.GetString("Comment").replace("|","'")));
_favid = _rs.GetInt("_ID");
mostCurrent._imgfav.setBitmap((android.graphics.Bitmap)(_favicon.getObject()));
 };
_rs.Close();
return "";
}
/**
 * Runs once per process through initializeProcessGlobals, building the static rectangles, bitmaps,
 * recall database wrapper and the five empty recall slots.
 */
public static String  _process_globals() throws Exception{
_sourceimagerect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_touchimageviewrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_dialog_notes = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_favicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_nonfav = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_externaltext = "";
_externaltext = "";
_externaltextfile = "";
_mrstage = 0;
_rsmrrecords = new SQLCipher();
_mrdata = new String[(int) (5)];
java.util.Arrays.fill(_mrdata,"");
return "";
}
/**
 * Each tap zooms in 5% around the tapped point, so a scale of 1.0 becomes 1.05 and a second tap
 * gives about 1.1025.
 */
public static String  _touchimageview1_click(int _x,int _y) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("89240577","Click X="+BA.NumberToString(_x)+", Y="+BA.NumberToString(_y),0);
mostCurrent._touchimageview1.PreScale((float) (1.05),_x,_y);
return "";
}
/**
 * On success, every direct child of the activity is enabled; the loop runs from 0 to count minus
 * 1, so with no views it does nothing.
 */
public static String  _tts4_ready(boolean _success) throws Exception{
int _i;
if (_success) { 
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._activity.getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
mostCurrent._activity.GetView(_i).setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error initializing TTS5 engine."),BA.ObjectToCharSequence(""),mostCurrent.activityBA);
 };
return "";
}
}
