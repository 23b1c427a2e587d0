/*
 * Lists the library categories for the active media type and routes the user's choice to the next
 * screen through the filter state shared in _starter. activity_create reads distinct categories
 * from the table picked by MediaType and then appends fixed entries. A click on an item either
 * sets one of four content flags and opens topics, or stores Category with an empty Topic and
 * opens selection or regionalselector. The search button turns a keyword into either a music file
 * list plus _musicfilter, or an id-based SQL filter in _sqlfilteroutput. _setcontentflags runs
 * before each of these steps, so flags and filters from an earlier choice are cleared first.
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


import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity shell for the categories screen. Framework events are routed through processBA to the
 * static _ methods below. Only one live instance is kept, tracked by mostCurrent.
 */
public class categories extends Activity implements B4AActivity{
	/**
	 * The current instance, through which every static sub reaches the views; onPause clears it
	 * unless dontPause is set, and onResume sets it again.
	 */
	public static categories mostCurrent;
	/**
	 * A shared flag that stops WaitForLayout once the layout has been handled; it is reset in
	 * onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firsttime; it becomes false after the first create in the
	 * process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate in the process and kept for later instances; loadHtSubs loads
	 * the event subs from this class into it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Held weakly. It is set when a paused instance is not finishing and cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;

/**
 * Reaches the main module by reflection through the package name; any exception is wrapped
 * unchecked, so create cannot go on without process globals.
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
		// The process-wide BA is built only on the first create; any later create instead closes a
		// surviving previous instance that is not itself.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "drts.reminiscence", "drts.reminiscence.categories");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (categories).");
				p.finish();
			}
		}
        // The BA stays paused until afterFirstLayout or a ResumeMessage unpauses it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must be called before setContentView below, or Android throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for this instance so its own WaitForLayout runs to the end.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms until the root layout has a width, meaning it has been measured;
	 * it stops early if mostCurrent is null or layout was already handled.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Skips building a BA for an instance that was replaced during the layout wait.
        if (this != mostCurrent)
			return;
		// The activity BA ties this instance and its layout to processBA; a weak reference to it
		// goes into sharedProcessBA.
		activityBA = new BA(this, layout, processBA, "drts.reminiscence", "drts.reminiscence.categories");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised once per process and CREATE on every create, after which
        // the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "drts.reminiscence.categories", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The order is process globals, then globals, then activity_create, because the create sub
        // needs the view wrappers made in _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (categories) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may pause or replace this instance, and then the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (categories) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        

        // The menu is invalidated by reflection, so items added in activity_create show up.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
                 e.printStackTrace();
             } 
        }
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true takes over the menu, and the collected items are not added.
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
			// Lowercasing with BA.cul lets the click event match the lowercase sub names.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
       // Raised only when the sub exists, with the focus flag passed through.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return categories.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// Looked up once per instance and then cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 or higher is consumed now and handled later on the handler; other
			// keys are handled synchronously.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// Null or true consumes the key; false on Back finishes the activity itself.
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
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Returns early while the layout wait is still pending, because _activity has not been
        // built yet.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (categories) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else {
            BA.LogInfo("** Activity (categories) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Marking processBA paused and clearing mostCurrent are skipped when dontPause is set.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A finishing instance is not remembered, so onCreate has nothing to close.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that a later onCreate does not try to finish a destroyed instance.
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
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (categories) Resume **");
			if (mostCurrent != activity.get())
				return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA handles the result first; the hook then receives only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission raises its own event, with true when its grant result equals 0, the
        // platform's granted value.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public ics.margret.controls _ics = null;
/**
 * Views and the helper are rebuilt by _globals on every create; the module references below are
 * only used to reach their members.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblcategory = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsearch = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lstcategories = null;
public drts.reminiscence.main _main = null;
public drts.reminiscence.mainmodule _mainmodule = null;
public drts.reminiscence.audioplayer _audioplayer = null;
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
 * The list holds the library's categories of the active media type (for Music also Genre and
 * Regional), then the fixed choices: Favourites for all, Personal/Local/Additional Content for
 * Pictures, Local/Additional Content for Video. Search is offered for Pictures and Music only.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
String _table = "";
int _i = 0;
boolean _hasgenre = false;
boolean _hasregional = false;
mostCurrent._ics._initialize(mostCurrent.activityBA,mostCurrent._activity,categories.getObject());
mostCurrent._activity.LoadLayout("frmCategories.bal",mostCurrent.activityBA);
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_table = "";
// The header shows the media type, and the prompt below it is fixed.
mostCurrent._lblcategory.setText(BA.ObjectToCharSequence(mostCurrent._starter._activefilter.MediaType));
mostCurrent._label2.setText(BA.ObjectToCharSequence("Please select a category..."));
// the table name comes from the media type only, never from user text
switch (BA.switchObjectToInt(mostCurrent._starter._activefilter.MediaType,"Pictures","Music","Video")) {
case 0: {
_table = "tblImages";
 break; }
case 1: {
_table = "tblMusic";
 break; }
case 2: {
_table = "tblVideos";
 break; }
}
;
// The search button is shown only for Pictures and Music.
mostCurrent._cmdsearch.setVisible((mostCurrent._starter._activefilter.MediaType).equals("Pictures") || (mostCurrent._starter._activefilter.MediaType).equals("Music"));
// The list is cleared first, so a repeated create never duplicates entries.
mostCurrent._lstcategories.Clear();
// An unknown media type leaves _table empty and skips the query; such a type gets only the
// Favourites entry.
if ((_table).equals("") == false) { 
// The table name is joined into the SQL text, so it must stay one of the three fixed names above.
// Rows with a null or empty Category are skipped and the rest come in alphabetical order.
_cursor.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery("SELECT DISTINCT Category FROM "+_table+" WHERE Category IS NOT NULL AND Category <> '' ORDER BY Category")));
{
final int step = 1;
final int limit = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step)) ) {
_cursor.setPosition(_i);
mostCurrent._lstcategories.AddSingleLine2(BA.ObjectToCharSequence(_cursor.GetString("Category")),(Object)(_cursor.GetString("Category")));
// Records whether Genre or Regional already came from the table, so neither is added a second time
// below.
if ((_cursor.GetString("Category")).equals("Genre")) { 
_hasgenre = anywheresoftware.b4a.keywords.Common.True;};
if ((_cursor.GetString("Category")).equals("Regional")) { 
_hasregional = anywheresoftware.b4a.keywords.Common.True;};
 }
};
_cursor.Close();
 };
// Music is also browsed by genre and by region (the tblMusic Genre and Region columns that the
// player reads for these two categories)
if ((mostCurrent._starter._activefilter.MediaType).equals("Music")) { 
// For Music with table categories Genre and Rock, the list reads Genre, Rock, Regional,
// Favourites.
if (_hasgenre==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lstcategories.AddSingleLine2(BA.ObjectToCharSequence("Genre"),(Object)("Genre"));};
if (_hasregional==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lstcategories.AddSingleLine2(BA.ObjectToCharSequence("Regional"),(Object)("Regional"));};
 };
mostCurrent._lstcategories.AddSingleLine2(BA.ObjectToCharSequence("Favourites"),(Object)("Favourites"));
// Music matches neither case, so among the fixed entries it gets only Favourites.
switch (BA.switchObjectToInt(mostCurrent._starter._activefilter.MediaType,"Pictures","Video")) {
case 0: {
mostCurrent._lstcategories.AddSingleLine2(BA.ObjectToCharSequence("Personal"),(Object)("Personal"));
mostCurrent._lstcategories.AddSingleLine2(BA.ObjectToCharSequence("Local"),(Object)("Local"));
mostCurrent._lstcategories.AddSingleLine2(BA.ObjectToCharSequence("Additional Content"),(Object)("Additional Content"));
 break; }
case 1: {
mostCurrent._lstcategories.AddSingleLine2(BA.ObjectToCharSequence("Local"),(Object)("Local"));
mostCurrent._lstcategories.AddSingleLine2(BA.ObjectToCharSequence("Additional Content"),(Object)("Additional Content"));
 break; }
}
;
return "";
}
/**
 * Back finishes this screen, returning to the one before.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
 };
// Returning True marks every key as handled, so the platform's default key handling never runs
// here.
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._ics._fullscreen();
return "";
}
public static String  _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Pictures: the keyword is matched against tblImages.Keywords as a parameter; the filter handed to
 * topics is built from the matching ids only, and topics tells the user when it returns no rows.
 * Music: the FileName of every track whose artist or title matches goes into the filtered list
 * that audioselector shows and the player's next track draws from.
 */
public static String  _cmdsearch_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _idsearch = null;
int _idresponse = 0;
String _keyword = "";
String _ids = "";
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_idsearch = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_idsearch.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
if ((mostCurrent._starter._activefilter.MediaType).equals("Music")) { 
// The two dialogs differ only in prompt and title; both pass the bitmap of
// _main._dialog_foldersearch, and Show returns the dialog response.
_idresponse = _idsearch.Show("Please enter an artist or a track name to look for.","Search Music","OK","","Cancel",mostCurrent.activityBA,(android.graphics.Bitmap)(mostCurrent._main._dialog_foldersearch.getObject()));
 }else {
_idresponse = _idsearch.Show("Please enter a keyword to look for in the pictures.","Search Pictures","OK","","Cancel",mostCurrent.activityBA,(android.graphics.Bitmap)(mostCurrent._main._dialog_foldersearch.getObject()));
 };
// Cancel, or any other response that is not positive, returns with all state unchanged.
if (_idresponse!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return "";};
// The input is trimmed, so input made of spaces alone counts as empty and gets the toast.
_keyword = _idsearch.getInput().trim();
if ((_keyword).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please enter something to search for!"),anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// All flags and both filters are cleared before searching, so an earlier Favourites or Personal
// choice does not carry into the search, and a music search without hits leaves _musicfilter
// empty.
_setcontentflags(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
if ((mostCurrent._starter._activefilter.MediaType).equals("Music")) { 
// The keyword is wrapped in % on both sides and bound twice, so "ann" matches any artist or track
// name containing it.
_cursor.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT tblMusic.FileName FROM tblMusic WHERE tblMusic.Artist LIKE ? OR tblMusic.TrackName LIKE ? ORDER BY tblMusic.TrackName",new String[]{"%"+_keyword+"%","%"+_keyword+"%"})));
// The list is re-initialized before it is filled, so it holds only this search's files, in
// TrackName order.
mostCurrent._starter._filteredmusiclist.Initialize();
{
final int step = 1;
final int limit = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step)) ) {
_cursor.setPosition(_i);
mostCurrent._starter._filteredmusiclist.Add((Object)(_cursor.GetString("FileName")));
 }
};
_cursor.Close();
// With no hits the message box is shown and audioselector is not started.
if (mostCurrent._starter._filteredmusiclist.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("We could not find any music with your search criteria in the artists or track names"),BA.ObjectToCharSequence("Cannot find what you are looking for..."),mostCurrent.activityBA);
return "";
 };
// Set only after the list has rows, because audioselector treats a non-empty _musicfilter as a
// search that has results.
mostCurrent._starter._musicfilter = _keyword;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._audioselector.getObject()));
 }else {
// The keyword is bound as a parameter; only the matching ids are read back.
_cursor.setObject((android.database.Cursor)(mostCurrent._main._rslibrary.ExecQuery2("SELECT tblImages._ID FROM tblImages WHERE tblImages.Keywords LIKE ?",new String[]{"%"+_keyword+"%"})));
{
final int step = 1;
final int limit = (int) (_cursor.getRowCount()-1);
_i = (int) (0) ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = ((int)(0 + _i + step)) ) {
_cursor.setPosition(_i);
// A comma goes before each id after the first: ids 4, 9 and 12 give "4,9,12", and the filter
// becomes "... WHERE tblImages._ID IN (4,9,12)".
if (_i>0) { 
_ids = _ids+",";};
// The text built into the filter is made only of integers from GetInt and commas.
_ids = _ids+BA.NumberToString(_cursor.GetInt("_ID"));
 }
};
_cursor.Close();
// With no match the list is empty, the query returns no rows and topics shows its message.
mostCurrent._starter._sqlfilteroutput = "SELECT * FROM tblImages WHERE tblImages._ID IN ("+_ids+")";
// topics reads _sqlfilteroutput, and all content flags were cleared above.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._topics.getObject()));
 };
return "";
}
public static String  _globals() throws Exception{
mostCurrent._ics = new ics.margret.controls();
mostCurrent._lblcategory = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cmdback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdsearch = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lstcategories = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/**
 * A library category starts selection (Music "Regional" starts regionalselector); the fixed
 * choices set their content flag and start topics.
 */
public static String  _lstcategories_itemclick(int _position,Object _value) throws Exception{
String _choice = "";
_choice = BA.ObjectToString(_value);
// Fixed choices are matched by value first, so a library category with the same text, such as
// "Local", also takes the fixed path.
switch (BA.switchObjectToInt(_choice,"Favourites","Personal","Local","Additional Content")) {
case 0: {
// Each fixed choice sets exactly one flag; the arguments are favourites, personal, local and
// additional, in that order.
_setcontentflags(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._topics.getObject()));
 break; }
case 1: {
_setcontentflags(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._topics.getObject()));
 break; }
case 2: {
_setcontentflags(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._topics.getObject()));
 break; }
case 3: {
_setcontentflags(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._topics.getObject()));
 break; }
default: {
// A library category clears all flags and filters; Category then holds the choice, and Topic is
// emptied for the next screen to fill.
_setcontentflags(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._activefilter.Category = _choice;
mostCurrent._starter._activefilter.Topic = "";
// Only Music's Regional goes to regionalselector; Genre and every other category go to selection.
if ((mostCurrent._starter._activefilter.MediaType).equals("Music") && (_choice).equals("Regional")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._regionalselector.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._selection.getObject()));
 };
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Sets the four content flags that topics checks and clears the picture search and the music
 * filter, so each choice leaves only its own flag set.
 */
public static String  _setcontentflags(boolean _favourites,boolean _personal,boolean _local,boolean _additional) throws Exception{
mostCurrent._starter._loadfavmedia = _favourites;
mostCurrent._starter._personalcontent = _personal;
mostCurrent._starter._localcontent = _local;
mostCurrent._starter._aditionalcontent = _additional;
// Clearing _musicfilter makes audioselector list the tracks of the topic instead of the last
// search result.
mostCurrent._starter._sqlfilteroutput = "";
mostCurrent._starter._musicfilter = "";
return "";
}
}
