/*
 * Runs a music player screen on the B4A runtime. The Android lifecycle methods build a
 * process-wide BA and a per-activity BA, wait for the first real layout, and then raise named
 * events such as "activity_create" that reach the static underscore subs further down. Playback
 * starts when _activity_create or _getnextrandomtrack reads a library file, transforms its bytes
 * into TEMP_TRACK.mp3 through _writetonewfile and hands that file to MediaPlayer1, while a looping
 * video plays behind the controls. A one-second timer keeps the position bar and label current
 * and, once playback stops, either fetches another track or finishes the activity. Track details
 * and favourites come from cursors on databases held by main, and the current file name is kept in
 * starter's active filter.
 */
package drts.reminiscence;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

import uk.co.martinpearman.b4a.videoviewextras.VideoViewRelativeLayout;

/**
 * Implements B4AActivity so the runtime can hand it menu items and route key, menu and lifecycle
 * events into the generated subs. Most state is static, so it outlives a single instance and is
 * shared by any instance that replaces this one.
 */
public class audioplayer extends Activity implements B4AActivity{
	 /**
	  * The instance that currently owns the screen. onCreate and onResume set it, and onPause
	  * clears it unless dontPause is set. Every static sub reaches its views through this field,
	  * so those subs rely on it being non-null when they run.
	  */
	 public static audioplayer mostCurrent;
	/**
	 * False from onCreate until WaitForLayout first sees a measured width. It stops the layout
	 * poll from calling afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process has been raised. It is passed to
	 * that event as FirstTime and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in onCreate with the application context. It survives activity
	 * recreation and carries every event that this class raises.
	 */
	public static BA processBA;
	/**
	 * BA bound to this instance and its layout. It is built in afterFirstLayout, so it is null
	 * during the early part of creation, and onResume relies on that to tell creation apart from a
	 * later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that only one instance stays alive, and the weak reference does not keep that activity in
     * memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause raises the pause event but keeps processBA unpaused and keeps mostCurrent
     * set. Nothing in this class assigns it.
     */
    public static boolean dontPause;
      
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
		// The first creation in the process builds processBA. A later creation instead looks for a
		// stale instance left in previousOne and finishes it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "drts.reminiscence", "drts.reminiscence.audioplayer");
            processBA.loadHtSubs(this.getClass());
            // Hands the screen density to BALayout so that dip-based sizes scale to this device.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (audioplayer).");
				p.finish();
			}
		}
        // Stays marked as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		// Android only accepts requestFeature before content is added, which is why the title and
		// fullscreen setup come before setContentView further down.
		if (!includeTitle) {
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the previous activity BA so nothing reaches a stale activity until
        // afterFirstLayout installs a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here, 5 ms out, only when startFromActivity returns true. On
        // false this method posts nothing itself and leaves wl with the helper it was passed to.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then runs afterFirstLayout once. For
	 * example, if the width is still zero on the first two polls, creation continues on the third
	 * poll, about 15 ms after the first.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params, so the root layout
			// keeps fixed pixel sizes from then on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs the creation sequence in a fixed order: the activity BA and wrapper, shell events,
	 * process globals, globals, then activity_create and activity_resume. It returns early if
	 * another instance has become current while the layout was being measured.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "drts.reminiscence", "drts.reminiscence.audioplayer");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "drts.reminiscence.audioplayer", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must run before activity_create, because _activity_create uses the wrapper
        // objects that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (audioplayer) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared so that every later creation reports FirstTime as false.
		isFirst = false;
		// Checked again because the create handler runs app code, and mostCurrent can change while
		// it runs.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (audioplayer) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and above. A failure is
        // printed and does not stop the resume.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items added before the menu exists. onCreateOptionsMenu adds them to the real menu
	 * later.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
            }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
			            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so an item whose event name is "mnuSave"
			// raises "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button id is mapped to the activity_actionbarhomeclick event instead of being
    // passed to the default handling.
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
    // Returns true whatever the hook does, so the menu is always allowed to show.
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
	/**
	 * Raises "<eventName>_click" with the item title as the sender. It always returns true, so
	 * Android treats every click as handled.
	 */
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
    /**
     * Returns the class itself. _activity_create passes it to the _ics initializer.
     */
    public static Class<?> getObject() {
		return audioplayer.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// Whether the handler exists is looked up once per instance and cached in onKeySubExist.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hde = new HandleKeyDelayed();
				hde.kc = keyCode;
				BA.handler.post(hde);
				return true;
			}
			if (new HandleKeyDelayed().runDirectly(keyCode))
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Carries the key code so a Back press can be handled after onKeyDown has returned.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
		public void run() {
            runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false,
                "activity_keypress", false, keyCode);
			// A null or true result from the handler means the key was consumed. A false result
			// for Back finishes the activity, and a false result for any other key lets the
			// default handling run.
			if (res == null || res == true)
				return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
    }
    /**
     * Null means the handler lookup has not run yet. The first key event fills these in for the
     * life of this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same order as onKeyDown: the hook first, then the cached activity_keyup handler, then
		// the default handling. Unlike onKeyDown, nothing is deferred here.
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
		// Stores the new intent so that later calls to getIntent return it instead of the
		// launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (audioplayer) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (audioplayer) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Forgets any remembered instance, so a later onCreate has nothing to finish.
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
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly. When the message runs, it is dropped if no instance is current or
     * another instance has taken over since it was posted.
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
            BA.LogInfo("** Activity (audioplayer) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Forwards the result to processBA first. The hook is then given only the request and
		// result codes, not the returned intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which reaches _globals and creates this instance's view
	 * wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission. A grant result of 0 is
        // PackageManager.PERMISSION_GRANTED, so each event carries the permission name and whether
        // it was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the package's main class through reflection. Any failure
     * is rethrown as a RuntimeException, which ends activity creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The audio library objects. _ua is initialized in _activity_create, and _uamd reads the tags of
 * the written temp file in _writetonewfile.
 */
public static com.valvavel.ultimateaudio.UltimateAudio _ua = null;
public static com.valvavel.ultimateaudio.UAAudioDecoder _uad = null;
public static com.valvavel.ultimateaudio.UAMetaData _uamd = null;
public static boolean _bready = false;
public static boolean _userstopped = false;
/**
 * True while the user has paused playback. _cmdpauseplay_click flips it and swaps the button text
 * to match.
 */
public static boolean _ppaused = false;
/**
 * Artist and decade filters set from the prompts on the artist and decade labels.
 * _getnextrandomtrack applies them only when the category is Genre.
 */
public static boolean _filterartist = false;
public static boolean _filterdecade = false;
public ics.margret.controls _ics = null;
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _awake = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _barposition = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _barvolume = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblposition = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblartist = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltrackinfo = null;
/**
 * The _ID of the favourites row for the current file, or 0 when the file is not a favourite.
 * _imgfav_click and _imgfav_longclick branch on it.
 */
public static int _favid = 0;
public anywheresoftware.b4a.objects.PanelWrapper _panpopup = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgfav = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbluserdesc = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdnext = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdexit = null;
public anywheresoftware.b4a.audio.VideoViewWrapper _vv = null;
public anywheresoftware.b4a.objects.PanelWrapper _pancontrols = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkplaypause = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdpauseplay = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chklooping = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcontinuous = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldecade = null;
/**
 * Error listener attached to the video view. It routes video errors to _vvl_error through the
 * "vvl" prefix.
 */
public static uk.co.martinpearman.b4a.media.MediaPlayer.VideoViewOnErrorListener _vv1 = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mediaplayer1 = null;
/**
 * One-second timer whose ticks run _playtimer_tick. It is enabled each time a track starts and
 * disabled on pause, exit and Next.
 */
public static anywheresoftware.b4a.objects.Timer _playtimer = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _dialog_notes = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _favicon = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _nonfav = null;
public static int _currentbarval = 0;
/**
 * Sizes of the source file and the written temp file. They are only logged.
 */
public static long _originalfilesize = 0L;
public static long _newfilesize = 0L;
/**
 * Set when the first track fails to play in _activity_create. While it is set, the timer does not
 * move on to another track.
 */
public static boolean _inerrorstate = false;
public drts.reminiscence.main _main = null;
public drts.reminiscence.mainmodule _mainmodule = null;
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
 * Builds the screen and starts playback. It adds the full-screen video behind the layout, fills
 * the track labels from tblMusic for starter's FileToUse, loads the favourite state, then
 * transforms and plays the file, and finally starts the background video.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cdetails = null;
VideoViewRelativeLayout _vh = null;
mostCurrent._ics._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject());
_ua.initialize(processBA,"UltimateAudio");
_inerrorstate = anywheresoftware.b4a.keywords.Common.False;
// The background video fills the whole activity behind the layout
_vh = new VideoViewRelativeLayout();
// The "vv" event prefix makes the view's completion event reach _vv_complete.
mostCurrent._vv.Initialize(mostCurrent.activityBA,"vv");
_vv1.SetOnErrorListener(mostCurrent._vv,processBA,"vvl");
_vh.Initialize(mostCurrent.activityBA);
_vh.SetVideoView((android.widget.VideoView)(mostCurrent._vv.getObject()));
// Zero to 100 percent of the activity in both directions, so the video holder covers the whole
// screen.
mostCurrent._activity.AddView((android.view.View)(_vh.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// Loaded after the video holder is added, so the layout's views sit above the video.
mostCurrent._activity.LoadLayout("frmAudioPlayer",mostCurrent.activityBA);
_favicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Favourite.png");
_nonfav.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"notfavourite.png");
// Event prefix "MediaPlayer1" reaches _mediaplayer1_complete. The timer is set to 1000 ms but
// stays off until a track starts.
_mediaplayer1.Initialize2(processBA,"MediaPlayer1");
_playtimer.Initialize(processBA,"PlayTimer",(long) (1000));
_dialog_notes.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"notes.png");
_cdetails = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only the first matching row is used. When no row matches, placeholder text is shown and playback
// is still tried.
_cdetails.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT * FROM tblMusic WHERE tblMusic.FileName=?",new String[] {mostCurrent._starter._activefilter.FileToUse})));
if (_cdetails.getRowCount()>0) { 
_cdetails.setPosition((int) (0));
mostCurrent._lblartist.setText(BA.ObjectToCharSequence(_cdetails.GetString("Artist")));
mostCurrent._lbltrackinfo.setText(BA.ObjectToCharSequence(_cdetails.GetString("TrackName")));
mostCurrent._lbldecade.setText(BA.ObjectToCharSequence(_cdetails.GetInt("Decade")));
 }else {
mostCurrent._lblartist.setText(BA.ObjectToCharSequence("Track Details Are Not Available"));
mostCurrent._lbltrackinfo.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbldecade.setText(BA.ObjectToCharSequence(""));
 };
_cdetails.Close();
_loadfav();
mostCurrent._panpopup.BringToFront();
mostCurrent._imgfav.BringToFront();
mostCurrent._panpopup.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Three checks in a row: the library file exists, its bytes were transformed and written, and the
// temp file is present. Each failing check finishes the activity, and a missing source file is
// also recorded through mainmodule.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._musiclibraryloc,mostCurrent._starter._activefilter.FileToUse)==anywheresoftware.b4a.keywords.Common.True) { 
if (_writetonewfile(_readobfuscatedfile(mostCurrent._main._musiclibraryloc,mostCurrent._starter._activefilter.FileToUse))==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TEMP_TRACK.mp3")==anywheresoftware.b4a.keywords.Common.True) { 
try {
_mediaplayer1.Initialize();
_mediaplayer1.Load(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TEMP_TRACK.mp3");
_mediaplayer1.Play();
_playtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// A tick is run at once so that the bar and position label show values without waiting a full
// second.
_playtimer_tick();
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
// Marks the error so the timer cannot move on to another track while the activity is finishing.
_inerrorstate = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("81703990",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._activity.Finish();
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("81703994","New Temp MP3 missing",0);
mostCurrent._activity.Finish();
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The File: "+mostCurrent._main._musiclibraryloc+"/"+mostCurrent._starter._activefilter.FileToUse+" cannot be decrypted."),BA.ObjectToCharSequence("Corrupt Music File"),mostCurrent.activityBA);
_cdetails.Close();
mostCurrent._activity.Finish();
 };
 }else {
mostCurrent._mainmodule._writemissingfilelog(mostCurrent.activityBA,mostCurrent._main._musiclibraryloc+"/"+mostCurrent._starter._activefilter.FileToUse);
mostCurrent._activity.Finish();
 };
// In favourites mode the Next button is hidden. Otherwise Next and Continuous are shown only when
// random shuffle is on.
if (mostCurrent._starter._loadfavmedia) {
mostCurrent._cmdnext.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._cmdnext.setVisible(mostCurrent._starter._randomshuffle);
mostCurrent._chkcontinuous.setVisible(mostCurrent._starter._randomshuffle);
 };
// The background clip is read from the default external folder. _vv_complete restarts it each time
// it ends.
mostCurrent._vv.LoadVideo(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"PlayerLoop.mp4");
mostCurrent._vv.setMediaControllerEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._vv.Play();
mostCurrent._pancontrols.BringToFront();
_ppaused = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._chklooping.setChecked(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
anywheresoftware.b4a.phone.Phone _pe = null;
// Volume down lowers the music stream by 1 and volume up raises it by 2. The sub always returns
// True, so every key, including Back, is reported to the activity as handled.
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_VOLUME_DOWN) { 
_pe = new anywheresoftware.b4a.phone.Phone();
// Example: with the music volume at 7, Volume Down sets it to 6, while Volume Up from 7 sets it to
// 9.
_pe.SetVolume(android.media.AudioManager.STREAM_MUSIC,(int) (_pe.GetVolume(android.media.AudioManager.STREAM_MUSIC)-1),anywheresoftware.b4a.keywords.Common.False);
 };
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_VOLUME_UP) { 
_pe = new anywheresoftware.b4a.phone.Phone();
_pe.SetVolume(android.media.AudioManager.STREAM_MUSIC,(int) (_pe.GetVolume(android.media.AudioManager.STREAM_MUSIC)+2),anywheresoftware.b4a.keywords.Common.False);
 };
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Stops only the background video. The music player and timer are process-wide and are not touched
 * here.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._vv.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._vv.Stop();
 };
return "";
}
/**
 * Restores full screen and takes the keep-alive lock again on every resume. The lock is released
 * on exit and on the paths that finish the activity.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._ics._fullscreen();
mostCurrent._awake.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Only user drags seek the player. Example: a value of 50 on a track of 200000 ms seeks to 100000
 * ms. A stopped player is started again, and a tick updates the label at once.
 */
public static String  _barposition_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged==anywheresoftware.b4a.keywords.Common.True) { 
_mediaplayer1.setPosition((int) ((_value/(double)100)*_mediaplayer1.getDuration()));
if (_mediaplayer1.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
_mediaplayer1.Play();
 };
_playtimer_tick();
 };
return "";
}
public static String  _barvolume_valuechanged(int _value,boolean _userchanged) throws Exception{
return "";
}
/**
 * Continuous and Looping exclude each other: turning Continuous on unchecks Looping and hides it
 * over 300 ms, and turning it off shows Looping again.
 */
public static String  _chkcontinuous_checkedchange(boolean _checked) throws Exception{
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._chklooping.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chkcontinuous.setText(BA.ObjectToCharSequence("Continuous ON"));
mostCurrent._chklooping.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._chkcontinuous.setText(BA.ObjectToCharSequence("Continuous OFF"));
mostCurrent._chklooping.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _chklooping_checkedchange(boolean _checked) throws Exception{
// The looping state is applied to the player first. The checkbox text and the visibility of
// Continuous then follow it.
_mediaplayer1.setLooping(_checked);
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._chklooping.setText(BA.ObjectToCharSequence("Looping ON"));
mostCurrent._chkcontinuous.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._chklooping.setText(BA.ObjectToCharSequence("Looping OFF"));
mostCurrent._chkcontinuous.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _cmdexit_click() throws Exception{
// The timer is stopped before the player is released, so no tick can query a released player. Then
// the video stops, the wake lock is freed and the activity finishes.
_playtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_mediaplayer1.Stop();
_mediaplayer1.Release();
mostCurrent._vv.Stop();
mostCurrent._awake.ReleaseKeepAlive();
mostCurrent._activity.Finish();
return "";
}
public static String  _cmdnext_click() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("82031617","Get Next Track being Called From cmdNext_Click",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
// Stops the timer and releases the player before choosing another track. _getnextrandomtrack
// initializes the player again.
_playtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_userstopped = anywheresoftware.b4a.keywords.Common.True;
_mediaplayer1.Stop();
_mediaplayer1.Release();
_getnextrandomtrack();
return "";
}
public static String  _cmdpauseplay_click() throws Exception{
// When the pause flag is set, the click resumes the music and the video and re-enables the timer.
// Otherwise it pauses both and disables the timer, so a tick does not mistake the pause for the
// end of the track.
if (_ppaused==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("82097154","Playback Paused",0);
_ppaused = anywheresoftware.b4a.keywords.Common.False;
_playtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._cmdpauseplay.setText(BA.ObjectToCharSequence("Pause"));
_userstopped = anywheresoftware.b4a.keywords.Common.False;
_mediaplayer1.Play();
mostCurrent._vv.Play();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("82097162","Playback Resumed",0);
_ppaused = anywheresoftware.b4a.keywords.Common.True;
_playtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdpauseplay.setText(BA.ObjectToCharSequence("Play"));
_userstopped = anywheresoftware.b4a.keywords.Common.True;
_mediaplayer1.Pause();
mostCurrent._vv.Pause();
 };
return "";
}
public static String  _converttotimeformat(int _milliseconds) throws Exception{
int _secs = 0;
int _mins = 0;
// Example: 125600 ms rounds to 126 s, giving 2 minutes and 6 seconds, formatted "2:06". Because of
// the rounding, 59600 ms gives "1:00".
_secs = (int) (anywheresoftware.b4a.keywords.Common.Round(_milliseconds/(double)1000));
_mins = (int) (anywheresoftware.b4a.keywords.Common.Floor(_secs/(double)60));
_secs = (int) (_secs%60);
return anywheresoftware.b4a.keywords.Common.NumberFormat(_mins,(int) (1),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_secs,(int) (2),(int) (0));
}
/**
 * Chooses the next file, updates the labels and favourite state, then transforms and plays the
 * file. A non-empty starter music filter picks from the prebuilt list; otherwise tblMusic is
 * queried by the active filter's category and topic.
 */
public static String  _getnextrandomtrack() throws Exception{
int _trackselect = 0;
int _itemp = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cdetails = null;
_cdetails = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if ((mostCurrent._starter._musicfilter).equals("") == false) { 
// Pick a random entry of the filtered list that differs from the current track
_trackselect = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),mostCurrent._starter._filteredmusiclist.getSize());
// Repeats until the pick differs from the current file; a list of one entry plays it again.
while (mostCurrent._starter._filteredmusiclist.getSize()>1 && mostCurrent._starter._filteredmusiclist.Get(_trackselect).equals((Object)(mostCurrent._starter._activefilter.FileToUse))) {
_trackselect = anywheresoftware.b4a.keywords.Common.Rnd((int) (0),mostCurrent._starter._filteredmusiclist.getSize());
 }
;
mostCurrent._starter._activefilter.FileToUse = BA.ObjectToString(mostCurrent._starter._filteredmusiclist.Get(_trackselect));
_cdetails.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT * FROM tblMusic WHERE tblMusic.FileName =?",new String[] {mostCurrent._starter._activefilter.FileToUse})));
if (_cdetails.getRowCount()>0) { 
_cdetails.setPosition((int) (0));
mostCurrent._lblartist.setText(BA.ObjectToCharSequence(_cdetails.GetString("Artist")));
mostCurrent._lbltrackinfo.setText(BA.ObjectToCharSequence(_cdetails.GetString("TrackName")));
mostCurrent._lbldecade.setText(BA.ObjectToCharSequence(_cdetails.GetInt("Decade")));
 };
_cdetails.Close();
 }else {
// Genre has four query forms chosen by the artist and decade flags. The artist comes from the
// label as a parameter, and the decade is the label text joined into the SQL.
if(mostCurrent._starter._activefilter.Category.equals("Genre")) { 
if (_filterartist==anywheresoftware.b4a.keywords.Common.True && _filterdecade==anywheresoftware.b4a.keywords.Common.True) { 
_cdetails.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT * FROM tblMusic WHERE tblMusic.Artist=? AND tblMusic.Decade="+mostCurrent._lbldecade.getText().trim(),new String[] {mostCurrent._lblartist.getText().trim()})));
 }else if(_filterartist==anywheresoftware.b4a.keywords.Common.True && _filterdecade==anywheresoftware.b4a.keywords.Common.False) { 
_cdetails.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT * FROM tblMusic WHERE tblMusic.Artist=?",new String[] {mostCurrent._lblartist.getText().trim()})));
 }else if(_filterartist==anywheresoftware.b4a.keywords.Common.False && _filterdecade==anywheresoftware.b4a.keywords.Common.True) { 
_cdetails.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery("SELECT * FROM tblMusic WHERE tblMusic.Decade="+mostCurrent._lbldecade.getText().trim())));
 }else {
_cdetails.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT * FROM tblMusic WHERE tblMusic.Genre =?",new String[] {mostCurrent._starter._activefilter.Topic.trim()})));
 };
 }else if(mostCurrent._starter._activefilter.Category.equals("Regional")) { 
_cdetails.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT * FROM tblMusic WHERE tblMusic.Region =?",new String[] {mostCurrent._starter._activefilter.Topic.trim()})));
 }else {
_cdetails.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT * FROM tblMusic WHERE tblMusic.Topic =?",new String[] {mostCurrent._starter._activefilter.Topic.trim()})));
 };
// An artist filter that leaves two rows or fewer is dropped, with a message shown. The current
// pick still uses the rows already fetched.
if (_filterartist==anywheresoftware.b4a.keywords.Common.True && _cdetails.getRowCount()<=2) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("The artist filter for "+mostCurrent._lblartist.getText().trim()+" has been removed."),BA.ObjectToCharSequence("Limited Tracks Available"),processBA);
_filterartist = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lblartist.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
_itemp = _cdetails.getRowCount();
anywheresoftware.b4a.keywords.Common.LogImpl("82555938","Number of tracks in the filter: "+BA.NumberToString(_itemp),0);
// More than one row gives a random position, and one row gives position 0. Only with more than two
// rows does the loop move off the playing file, so with exactly two rows the same track can be
// picked again.
if (_itemp>0) { 
if (_itemp>1) { 
_cdetails.setPosition(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_cdetails.getRowCount()));
 }else {
_cdetails.setPosition((int) (0));
 };
if (_itemp>2) { 
// Move away from the track that is playing now
while (_cdetails.GetString("FileName").equals(mostCurrent._starter._activefilter.FileToUse)) {
_cdetails.setPosition(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_cdetails.getRowCount()));
 }
;
 };
mostCurrent._starter._activefilter.FileToUse = _cdetails.GetString("FileName");
mostCurrent._lblartist.setText(BA.ObjectToCharSequence(_cdetails.GetString("Artist")));
mostCurrent._lbltrackinfo.setText(BA.ObjectToCharSequence(_cdetails.GetString("TrackName")));
mostCurrent._lbldecade.setText(BA.ObjectToCharSequence(_cdetails.GetInt("Decade")));
_cdetails.Close();
_loadfav();
 }else {
_cdetails.Close();
_cdetails.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT * FROM tblMusic WHERE tblMusic.Category =?",new String[] {mostCurrent._starter._activefilter.Topic})));
if (_cdetails.getRowCount()>0) { 
_cdetails.setPosition(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_cdetails.getRowCount()));
// A single row is played again.
while (_cdetails.getRowCount()>1 && _cdetails.GetString("FileName").equals(mostCurrent._starter._activefilter.FileToUse)) {
_cdetails.setPosition(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_cdetails.getRowCount()));
 }
;
mostCurrent._starter._activefilter.FileToUse = _cdetails.GetString("FileName");
mostCurrent._lblartist.setText(BA.ObjectToCharSequence(_cdetails.GetString("Artist")));
mostCurrent._lbltrackinfo.setText(BA.ObjectToCharSequence(_cdetails.GetString("TrackName")));
mostCurrent._lbldecade.setText(BA.ObjectToCharSequence(_cdetails.GetInt("Decade")));
_cdetails.Close();
_loadfav();
 }else {
mostCurrent._lblartist.setText(BA.ObjectToCharSequence("Track Details Are Not Available"));
mostCurrent._lbltrackinfo.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbldecade.setText(BA.ObjectToCharSequence(""));
// With no track at all, the wake lock is released and the activity ends.
mostCurrent._awake.ReleaseKeepAlive();
_cdetails.Close();
mostCurrent._activity.Finish();
return "";
 };
 };
 };
// The outer catch covers the whole play sequence: any exception shows a message box and finishes
// the activity.
try {
// This runs for every branch above that found a track, using whatever FileToUse ended up as.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._musiclibraryloc,mostCurrent._starter._activefilter.FileToUse)==anywheresoftware.b4a.keywords.Common.True) { 
if (_writetonewfile(_readobfuscatedfile(mostCurrent._main._musiclibraryloc,mostCurrent._starter._activefilter.FileToUse))==anywheresoftware.b4a.keywords.Common.True) { 
try {
// Initialized again because every caller released the player before this point.
_mediaplayer1.Initialize();
_mediaplayer1.Load(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TEMP_TRACK.mp3");
_mediaplayer1.Play();
_playtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_playtimer_tick();
 } 
       catch (Exception e123) {
			processBA.setLastException(e123);
anywheresoftware.b4a.keywords.Common.LogImpl("82556012",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
mostCurrent._activity.Finish();
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The File: "+mostCurrent._main._musiclibraryloc+"/"+mostCurrent._starter._activefilter.FileToUse+" cannot be decrypted."),BA.ObjectToCharSequence("Corrupt Music File"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
 }else {
// An existing database entry whose file is missing from the library folder gets its own message,
// separate from the message for a file that could not be transformed.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The File: "+mostCurrent._main._musiclibraryloc+"/"+mostCurrent._starter._activefilter.FileToUse+" Listed in the media database does not exist in the DRTS Library."),BA.ObjectToCharSequence("SD Card Upgrade Required."),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e144) {
			processBA.setLastException(e144);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Opps, An Error..."),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Creates fresh view wrappers for this instance and resets _favid. The layout load in
 * _activity_create then binds them to the views of frmAudioPlayer.
 */
public static String  _globals() throws Exception{
mostCurrent._ics = new ics.margret.controls();
mostCurrent._awake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._barposition = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._barvolume = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._lblposition = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblartist = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltrackinfo = new anywheresoftware.b4a.objects.LabelWrapper();
_favid = (int) (0);
mostCurrent._panpopup = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgfav = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lbluserdesc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmdnext = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdexit = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._vv = new anywheresoftware.b4a.audio.VideoViewWrapper();
mostCurrent._pancontrols = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._chkplaypause = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cmdpauseplay = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._chklooping = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkcontinuous = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lbldecade = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _imgfav_click() throws Exception{
// For a favourite, a tap shows or hides the comment popup. For any other track it shows a hint to
// long-press instead.
if (_favid!=0) { 
if (mostCurrent._panpopup.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._panpopup.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._panpopup.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Tap and Hold, for Favourite options."),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _imgfav_longclick() throws Exception{
int _reply = 0;
int _rep2 = 0;
_reply = 0;
if (_favid!=0) { 
// Msgbox2 buttons are positive, cancel and negative, in that order. Positive rewrites the comment,
// negative ("Remove Favorite.") opens a second confirmation, and cancel does nothing.
_reply = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to change your comments!"),BA.ObjectToCharSequence("Edit Your Favourite."),"Yes Change Comment.","No, Cancel.","Remove Favorite.",(android.graphics.Bitmap)(_dialog_notes.getObject()),mostCurrent.activityBA);
if (_reply==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._lbluserdesc.setText(BA.ObjectToCharSequence(mostCurrent._mainmodule._updatemusicfav(mostCurrent.activityBA,mostCurrent._starter._activefilter.FileToUse,mostCurrent._lbluserdesc.getText())));
mostCurrent._imgfav.setBitmap((android.graphics.Bitmap)(_favicon.getObject()));
 }else if(_reply==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
_rep2 = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to remove this favourite?"),BA.ObjectToCharSequence("Remove a Favourite."),"Yes, Remove.","","No, Don't Remove.",(android.graphics.Bitmap)(_dialog_notes.getObject()),mostCurrent.activityBA);
if (_rep2==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
mostCurrent._mainmodule._removemusicfav(mostCurrent.activityBA,mostCurrent._starter._activefilter.FileToUse);
_favid = (int) (0);
mostCurrent._imgfav.setBitmap((android.graphics.Bitmap)(_nonfav.getObject()));
 };
 };
 }else {
_reply = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Would you like to make this Track a favourite?"),BA.ObjectToCharSequence("Favourites."),"Yes.","","No.",(android.graphics.Bitmap)(_dialog_notes.getObject()),mostCurrent.activityBA);
if (_reply==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The text returned by mainmodule becomes the comment label. _loadfav then re-reads the row to set
// _favid and the favourite icon.
mostCurrent._lbluserdesc.setText(BA.ObjectToCharSequence(mostCurrent._mainmodule._addmusicfav(mostCurrent.activityBA,mostCurrent._starter._activefilter.FileToUse,mostCurrent._starter._activefilter.ThumbnailView)));
_loadfav();
 };
 };
return "";
}
/**
 * Runs the resumable sub up to its dialog. Execution picks up again when the msgbox_result event
 * delivers the answer.
 */
public static void  _lblartist_click() throws Exception{
ResumableSub_lblArtist_Click rsub = new ResumableSub_lblArtist_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_lblArtist_Click extends BA.ResumableSub {
public ResumableSub_lblArtist_Click(drts.reminiscence.audioplayer parent) {
this.parent = parent;
}
drts.reminiscence.audioplayer parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop. State -1 ends the sub, and
    // returning from inside a case suspends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// The artist prompt is shown only for the Genre category, with Continuous checked and with real
// track details on the label.
if (parent.mostCurrent._starter._activefilter.Category.equals("Genre") && parent.mostCurrent._chkcontinuous.getChecked()==anywheresoftware.b4a.keywords.Common.True && parent.mostCurrent._lblartist.getText().equals("Track Details Are Not Available")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Would you like to limit tracks to "+parent.mostCurrent._lblartist.getText()+"?"),BA.ObjectToCharSequence("Artist Filter"),"Yes","","No",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Singer_Female_Light.png"),processBA,anywheresoftware.b4a.keywords.Common.False);
// Registers this sub for msgbox_result and returns. State 11 makes the next resume call read the
// dialog answer.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
// result[0] holds the DialogResponse value of the button pressed.
_result = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 9;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// Sets the flag that _getnextrandomtrack reads and marks the label in dark red, RGB 128,0,0. Any
// other answer clears the flag and returns the label to black.
parent._filterartist = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._lblartist.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (0),(int) (0)));
 if (true) break;

case 8:
this.state = 9;
parent._filterartist = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._lblartist.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Has no body. The dialog answers reach the waiting resumable subs through WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Same flow as the artist prompt, but it requires a non-empty decade label and sets the decade
 * filter instead.
 */
public static void  _lbldecade_click() throws Exception{
ResumableSub_lblDecade_Click rsub = new ResumableSub_lblDecade_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_lblDecade_Click extends BA.ResumableSub {
public ResumableSub_lblDecade_Click(drts.reminiscence.audioplayer parent) {
this.parent = parent;
}
drts.reminiscence.audioplayer parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
if (parent.mostCurrent._starter._activefilter.Category.equals("Genre") && parent.mostCurrent._chkcontinuous.getChecked()==anywheresoftware.b4a.keywords.Common.True && parent.mostCurrent._lbldecade.getText().equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The icon is scaled to 64 dip square with its aspect ratio kept.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Would you like to limit tracks to "+parent.mostCurrent._lbldecade.getText()+" Decade?"),BA.ObjectToCharSequence("Decade Filter"),"Yes","","No",anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cal01.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (64)),anywheresoftware.b4a.keywords.Common.True),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 9;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._filterdecade = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._lbldecade.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (0),(int) (0)));
 if (true) break;

case 8:
this.state = 9;
parent._filterdecade = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._lbldecade.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Toggles the comment popup whether or not the track is a favourite.
 */
public static String  _lbluserdesc_click() throws Exception{
if (mostCurrent._panpopup.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._panpopup.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._panpopup.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Looks up the current file in the favourites database. A found row sets the comment text, _favid
 * and the filled icon; no row resets _favid to 0 with the empty icon.
 */
public static String  _loadfav() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _chkdesc = "";
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(mostCurrent._main._rsfavourites.ExecQuery2("SELECT * FROM Music WHERE Music.FileName=?",new String[] {mostCurrent._starter._activefilter.FileToUse})));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_chkdesc = _rs.GetString("Comment");
// Comments are stored with '|' in place of apostrophes
mostCurrent._lbluserdesc.setText(BA.ObjectToCharSequence(_chkdesc.replace("|","'")));
_favid = _rs.GetInt("_ID");
mostCurrent._imgfav.setBitmap((android.graphics.Bitmap)(_favicon.getObject()));
 }else {
_favid = (int) (0);
mostCurrent._lbluserdesc.setText(BA.ObjectToCharSequence(""));
mostCurrent._imgfav.setBitmap((android.graphics.Bitmap)(_nonfav.getObject()));
 };
_rs.Close();
return "";
}
public static String  _mediaplayer1_complete() throws Exception{
// Only logs. Moving on after a track is left to _playtimer_tick, which sees the player stop.
anywheresoftware.b4a.keywords.Common.LogImpl("82490369","MediaPlayer1_Complete Triggered...",anywheresoftware.b4a.keywords.Common.Colors.Blue);
return "";
}
public static String  _playtimer_tick() throws Exception{
// While playing, it shows Pause and updates the bar and label. Example: 30000 ms into a 120000 ms
// track sets the bar to 25.
if (_mediaplayer1.IsPlaying()) { 
mostCurrent._cmdpauseplay.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._barposition.setValue((int) ((_mediaplayer1.getPosition()/(double)_mediaplayer1.getDuration())*100));
mostCurrent._lblposition.setText(BA.ObjectToCharSequence("Position: "+_converttotimeformat(_mediaplayer1.getPosition())+" ("+_converttotimeformat(_mediaplayer1.getDuration())+")"));
 }else {
mostCurrent._cmdpauseplay.setVisible(anywheresoftware.b4a.keywords.Common.False);
// A stopped player with Continuous checked, and no earlier error, releases the player and starts
// another track.
if (mostCurrent._chkcontinuous.getChecked()==anywheresoftware.b4a.keywords.Common.True && _inerrorstate==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.LogImpl("82162697","Get Next Track being Called From Timer1_Tick as Media Player reports Palying false",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_mediaplayer1.Release();
_getnextrandomtrack();
 };
// With neither Looping nor Continuous checked, a stopped track ends the session: the wake lock is
// freed and the activity finishes.
if (mostCurrent._chklooping.getChecked()==anywheresoftware.b4a.keywords.Common.False && mostCurrent._chkcontinuous.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._awake.ReleaseKeepAlive();
mostCurrent._activity.Finish();
 };
 };
return "";
}
/**
 * Creates the static objects shared by every instance of this activity and resets the flags and
 * counters.
 */
public static String  _process_globals() throws Exception{
_vv1 = new uk.co.martinpearman.b4a.media.MediaPlayer.VideoViewOnErrorListener();
_mediaplayer1 = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_playtimer = new anywheresoftware.b4a.objects.Timer();
_dialog_notes = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_favicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_nonfav = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_currentbarval = 0;
_originalfilesize = 0L;
_newfilesize = 0L;
_inerrorstate = false;
_ua = new com.valvavel.ultimateaudio.UltimateAudio();
_uad = new com.valvavel.ultimateaudio.UAAudioDecoder();
_uamd = new com.valvavel.ultimateaudio.UAMetaData();
_bready = false;
_userstopped = anywheresoftware.b4a.keywords.Common.False;
_ppaused = anywheresoftware.b4a.keywords.Common.False;
_filterartist = anywheresoftware.b4a.keywords.Common.False;
_filterdecade = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Reads the whole file into one byte array. The array length equals the file size, and the whole
 * file is held in memory.
 */
public static byte[]  _readobfuscatedfile(String _filedir,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _fi = null;
byte[] _buffer = null;
_fi = anywheresoftware.b4a.keywords.Common.File.OpenInput(_filedir,_filename);
_buffer = anywheresoftware.b4a.keywords.Common.Bit.InputStreamToBytes((java.io.InputStream)(_fi.getObject()));
return _buffer;
}
/**
 * Reloads and restarts the background clip when it ends, so it plays in a loop. _vvl_error also
 * calls it after an error.
 */
public static String  _vv_complete() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("83145731","Visual Complete",0);
mostCurrent._vv.LoadVideo(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"PlayerLoop.mp4");
mostCurrent._vv.setMediaControllerEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._vv.Play();
return "";
}
/**
 * Logs the error and its extra code, and shows a toast or message for the known cases. It then
 * detaches its own listener and restarts the clip.
 */
public static boolean  _vvl_error(int _what,int _extra) throws Exception{
// switchObjectToInt returns the index of the matching value: SERVER_DIED gives case 0, UNKNOWN gives
// case 1, and anything else the default.
switch (BA.switchObjectToInt(_what,android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED,android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN)) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("83080196","vv error what: SERVER_DIES",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Lost Server Connection."),anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("83080200","vv error what: ERROR_UNKNOWN",0);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("83080202","vv error what else: "+BA.NumberToString(_what),0);
 break; }
}
;
// Maps the extra codes IO, MALFORMED, TIMED_OUT and UNSUPPORTED to cases 0 to 3 in that order.
switch (BA.switchObjectToInt(_extra,android.media.MediaPlayer.MEDIA_ERROR_IO,android.media.MediaPlayer.MEDIA_ERROR_MALFORMED,android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT,android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED)) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("83080207","vv error Extra: IO",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Unable to read Video File."),anywheresoftware.b4a.keywords.Common.False);
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("83080211","vv error Extra:_MALFORMED",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Malformed Video File."),anywheresoftware.b4a.keywords.Common.False);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.LogImpl("83080215","vv error Extra: TIMED_OUT",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Play Video File Time out."),anywheresoftware.b4a.keywords.Common.False);
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.LogImpl("83080219","vv error Extra: UNSUPPORTED",0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Unsupported Video File Format."),anywheresoftware.b4a.keywords.Common.False);
 break; }
default: {
// MEDIA_ERROR_SYSTEM: a low-level failure, such as a missing file.
if (_extra==android.media.MediaPlayer.MEDIA_ERROR_SYSTEM) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The video clip may have been deleted or the upload did not complete when the clip was recorded!\n\nThe Video Clip cannot be recovered!"),BA.ObjectToCharSequence("The attached video clip is missing from the library."),mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Unknown Video Error: "+BA.NumberToString(_extra)),anywheresoftware.b4a.keywords.Common.False);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("83080228","vv error Extra else: "+BA.NumberToString(_extra),0);
 break; }
}
;
// With the listener cleared, errors from the restarted clip no longer reach this sub.
_vv1.ClearOnErrorListener(mostCurrent._vv);
mostCurrent._vv.Stop();
_vv_complete();
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Returns true on success and false if any step throws. It deletes old temp files, transforms the
 * buffer, writes it as TEMP_TRACK.mp3 in the default external folder, and logs the sizes and tags.
 */
public static boolean  _writetonewfile(byte[] _buffer) throws Exception{
boolean _err = false;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _music = null;
String _tempstr = "";
byte[] _deobuffer = null;
int _i = 0;
_err = anywheresoftware.b4a.keywords.Common.True;
_music = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_tempstr = "";
anywheresoftware.b4a.keywords.Common.LogImpl("82686978","SDK Version = "+BA.NumberToString(anywheresoftware.b4a.phone.Phone.getSdkVersion()),0);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TEMP_TRACK.mp3")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TEMP_TRACK.mp3");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TOPLAY.mp3")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TOPLAY.mp3");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("82686982","Next Track Data Length should be = "+BA.NumberToString(_buffer.length)+" From ReadObfuscatedFile",0);
_originalfilesize = anywheresoftware.b4a.keywords.Common.File.Size(mostCurrent._main._musiclibraryloc,mostCurrent._starter._activefilter.FileToUse);
_tempstr = BA.NumberToString(_originalfilesize);
anywheresoftware.b4a.keywords.Common.LogImpl("82686984","Original File Size: "+_tempstr+" @ "+mostCurrent._main._musiclibraryloc+"/"+mostCurrent._starter._activefilter.FileToUse+" Exists",0);
anywheresoftware.b4a.keywords.Common.LogImpl("82686985","",0);
try {
// The output buffer is the same length as the input, so the written file has the source file's
// size.
_deobuffer = new byte[_buffer.length];
// Decode the stored track by reversing its byte offset
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()<=18) { 
for (_i = 0; _i <= _buffer.length-1; _i++) {
_deobuffer[_i] = (byte) (_buffer[_i]-255);
 }
 }else {
// On API levels above 18 without Version.dat in the library, the loop starts at index 1, so output
// byte 0 keeps its default of zero.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._musiclibraryloc,"Version.dat")==anywheresoftware.b4a.keywords.Common.False) { 
for (_i = 1; _i <= _buffer.length-1; _i++) {
_deobuffer[_i] = (byte) (_buffer[_i]-255);
 }
 }else {
for (_i = 0; _i <= _buffer.length-1; _i++) {
_deobuffer[_i] = (byte) (_buffer[_i]-255);
 }
 };
 };
anywheresoftware.b4a.keywords.Common.LogImpl("82687008","Byte Swap completed OK",0);
// Reads indices 0 to 2. A buffer shorter than three bytes throws here, and the catch turns that
// into a false result.
_tempstr = "First Three Bytes = "+BA.NumberToString(_deobuffer[(int) (0)])+"-"+BA.NumberToString(_deobuffer[(int) (1)])+"-"+BA.NumberToString(_deobuffer[(int) (2)]);
anywheresoftware.b4a.keywords.Common.LogImpl("82687009",_tempstr,anywheresoftware.b4a.keywords.Common.Colors.Green);
anywheresoftware.b4a.keywords.Common.LogImpl("82687010","",0);
// Opened with append false, so any existing content is replaced.
_music.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TEMP_TRACK.mp3",anywheresoftware.b4a.keywords.Common.False).getObject()));
_music.WriteBytes(_deobuffer,(int) (0),_deobuffer.length);
_music.Close();
anywheresoftware.b4a.keywords.Common.LogImpl("82687015","New Temp MP3 saved",0);
_newfilesize = anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TEMP_TRACK.mp3");
_tempstr = BA.NumberToString(_newfilesize);
anywheresoftware.b4a.keywords.Common.LogImpl("82687018","New File Size:  "+_tempstr+" @ "+anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/TEMP_TRACK.mp3 Exists",0);
anywheresoftware.b4a.keywords.Common.LogImpl("82687019","",0);
// The tags are read only for logging. An exception here still makes the method return false, even
// though the temp file has already been written.
_uamd.loadFile(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"TEMP_TRACK.mp3");
_tempstr = "Album "+_uamd.getAlbum();
anywheresoftware.b4a.keywords.Common.LogImpl("82687022",_tempstr,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_tempstr = "Artist "+_uamd.getArtist();
anywheresoftware.b4a.keywords.Common.LogImpl("82687023",_tempstr,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_tempstr = "Song "+_uamd.getSongTitle();
anywheresoftware.b4a.keywords.Common.LogImpl("82687024",_tempstr,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_tempstr = "Year "+_uamd.getYear();
anywheresoftware.b4a.keywords.Common.LogImpl("82687025",_tempstr,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
 } 
       catch (Exception e89) {
			processBA.setLastException(e89);
_err = anywheresoftware.b4a.keywords.Common.False;
_tempstr = "Error In WriteToNewFile "+anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage();
anywheresoftware.b4a.keywords.Common.LogImpl("82687029",_tempstr,anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return _err;
}
}
