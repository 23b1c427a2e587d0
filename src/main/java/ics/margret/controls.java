/*
 * Switches the Android system bars between fullscreen, low-profile and hidden-navigation modes for
 * one activity. _initialize stores the activity, and each mode method sets _fullscreenflag before
 * passing the activity's view and a system UI visibility constant to _setuimode. _setuimode uses
 * reflection to apply that constant to the view and _fullscreenflag to the activity window. Two
 * flags combine per mode: for example, _hidenavigation pairs a cleared fullscreen flag with
 * HIDE_NAVIGATION.
 */
package ics.margret;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;
import java.util.HashMap;

public class controls extends B4AClass.ImplB4AClass {
    /**
     * Static subroutine map shared by every instance; the first instance to initialize fills it,
     * and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public Phone _phone = null;
    public Reflection _reflection = null;
    public ActivityWrapper _activity = null;
    public Object _module = null;
    // Value applied to the window's FLAG_FULLSCREEN bit
    public int _fullscreenflag = 0;

    private void innerInitialize(BA ba) throws Exception {
        // The BA is built once per instance, so repeated initialization keeps the first one.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "ics.margret.controls");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // _class_globals resets every field, so _initialize must assign the activity and module
        // after this call or they would be replaced by empty wrappers.
        _class_globals();
    }

    public String _fullscreenlowprofile() throws Exception {
        // Sets the flag so the status bar is hidden, with LOW_PROFILE dimming what remains of the
        // system bars.
        _fullscreenflag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        _setuimode((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _activity.getObject()),
                View.SYSTEM_UI_FLAG_LOW_PROFILE);
        return "";
    }

    public String _hidenavigation() throws Exception {
        // Clearing the flag keeps the status bar visible while HIDE_NAVIGATION hides the navigation bar.
        _fullscreenflag = 0;
        _setuimode((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _activity.getObject()),
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        return "";
    }

    public String _class_globals() throws Exception {
        _phone = new Phone();
        _reflection = new Reflection();
        _activity = new ActivityWrapper();
        _module = new Object();
        _fullscreenflag = 0;
        return "";
    }

    /**
     * Call before any UI mode method, since those read _activity to find the view; the fullscreen
     * flag starts set.
     */
    public String _initialize(BA ba, ActivityWrapper activity, Object module) throws Exception {
        innerInitialize(ba);
        _activity = activity;
        _module = module;
        _fullscreenflag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        return "";
    }

    public String _dimsystembar() throws Exception {
        // With the flag cleared, the status bar stays visible and LOW_PROFILE only dims it.
        _fullscreenflag = 0;
        _setuimode((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _activity.getObject()),
                View.SYSTEM_UI_FLAG_LOW_PROFILE);
        return "";
    }

    public String _fullscreen() throws Exception {
        _fullscreenflag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // SYSTEM_UI_FLAG_VISIBLE is 0, which clears earlier view flags such as HIDE_NAVIGATION;
        // only the window flag then hides the status bar.
        _setuimode((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _activity.getObject()),
                View.SYSTEM_UI_FLAG_VISIBLE);
        return "";
    }

    // Sets the system UI visibility of the view and updates the window's fullscreen flag
    public String _setuimode(ConcreteViewWrapper view, int mode) throws Exception {
        // ICE_CREAM_SANDWICH is API 14, the level named in the notice below.
        if (Phone.getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            _reflection = new Reflection();
            Common.GetDeviceLayoutValues(ba);
            _reflection.Target = view.getObject();
            // The mode is passed as a string and typed as int, so LOW_PROFILE (1) travels as "1".
            _reflection.RunMethod2("setSystemUiVisibility", BA.NumberToString(mode), "java.lang.int");
            // The target moves from the view to the current activity and then to its Window, where
            // setFlags is invoked.
            _reflection.Target = _reflection.GetActivity(ba);
            _reflection.Target = _reflection.RunMethod("getWindow");
            // The mask limits the change to FLAG_FULLSCREEN: the flag's value sets it and 0 clears
            // it, leaving other window flags as they are.
            _reflection.RunMethod4("setFlags", new Object[]{_fullscreenflag, WindowManager.LayoutParams.FLAG_FULLSCREEN}, new String[]{"java.lang.int", "java.lang.int"});
            Common.DoEvents();
        } else {
            // On older systems nothing changes and only this notice is shown.
            Common.Msgbox("Requires SDK 14 or Greater", "NOTICE", ba);
        }
        return "";
    }
}
