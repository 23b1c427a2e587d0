package ics.margret;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.reflect.Method;
import java.util.HashMap;

public class controls extends B4AClass.ImplB4AClass {
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public Phone _phone = null;
    public Reflection _reflection = null;
    public ActivityWrapper _activity = null;
    public Object _module = null;
    // Value applied to the window's FLAG_FULLSCREEN (1024) bit
    public int _fullscreenflag = 0;

    /**
     * Builds the BA once per instance; the sub table is loaded from the class only on first use
     * and then shared by every instance through the static field.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "ics.margret.controls");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        _class_globals();
    }

    public String _fullscreenlowprofile() throws Exception {
        _fullscreenflag = 1024;
        _setuimode((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _activity.getObject()),
                1);
        return "";
    }

    public String _hidenavigation() throws Exception {
        // Clearing the flag keeps the status bar visible while mode 2 hides the navigation bar.
        _fullscreenflag = 0;
        _setuimode((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _activity.getObject()),
                2);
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
     * flag starts set (1024).
     */
    public String _initialize(BA ba, ActivityWrapper wrapper, Object o) throws Exception {
        innerInitialize(ba);
        _activity = wrapper;
        _module = o;
        _fullscreenflag = 1024;
        return "";
    }

    public String _dimsystembar() throws Exception {
        _fullscreenflag = 0;
        _setuimode((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _activity.getObject()),
                1);
        return "";
    }

    public String _fullscreen() throws Exception {
        _fullscreenflag = 1024;
        _setuimode((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _activity.getObject()),
                0);
        return "";
    }

    // Sets the system UI visibility of the view and updates the window's fullscreen flag
    public String _setuimode(ConcreteViewWrapper wrapper, int i) throws Exception {
        Phone phone = _phone;
        if (Phone.getSdkVersion() >= 14) {
            _reflection = new Reflection();
            new LayoutValues();
            Common common = __c;
            Common.GetDeviceLayoutValues(ba);
            _reflection.Target = wrapper.getObject();
            _reflection.RunMethod2("setSystemUiVisibility", BA.NumberToString(i), "java.lang.int");
            _reflection.Target = _reflection.GetActivity(ba);
            _reflection.Target = _reflection.RunMethod("getWindow");
            // The mask 1024 limits the change to FLAG_FULLSCREEN: a flag of 1024 sets it and a
            // flag of 0 clears it, leaving other window flags as they are.
            _reflection.RunMethod4("setFlags", new Object[]{_fullscreenflag, 1024}, new String[]{"java.lang.int", "java.lang.int"});
            Common common1 = __c;
            // Lets pending UI messages run so the new visibility and flags take effect before
            // returning.
            Common.DoEvents();
        } else {
            Common common = __c;
            Common.Msgbox("Requires SDK 14 or Greater", "NOTICE", ba);
        }
        return "";
    }
}
