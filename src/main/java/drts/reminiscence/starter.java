package drts.reminiscence;

/**
 * Starter module: holds the process globals that every screen reads and writes. All of them are
 * static, since the other modules reach them through a null _starter field.
 */
public class starter {
	public static Class<?> getObject() {
		return starter.class;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static drts.reminiscence.mainmodule._remsession _activesession = null;
public static drts.reminiscence.mainmodule._mediafilter _activefilter = null;
public static boolean _exitapp = false;
public static String _activeactivity = "";
public static boolean _autosession = false;
public static int _usenarration = 0;
public static boolean _loadfavmedia = false;
public static boolean _personalcontent = false;
public static boolean _localcontent = false;
public static boolean _aditionalcontent = false;
public static String _personalfolderpath = "";
public static String _sqlfilteroutput = "";
public static String _musicfilter = "";
public static anywheresoftware.b4a.objects.collections.List _filteredmusiclist = null;
public static boolean _randomshuffle = false;
public drts.reminiscence.main _main = null;
public drts.reminiscence.mainmodule _mainmodule = null;
public drts.reminiscence.audioplayer _audioplayer = null;
public drts.reminiscence.categories _categories = null;
public drts.reminiscence.topics _topics = null;
public drts.reminiscence.selection _selection = null;
public drts.reminiscence.audioselector _audioselector = null;
public drts.reminiscence.regionalselector _regionalselector = null;
public drts.reminiscence.imageviewer _imageviewer = null;
public drts.reminiscence.videoplayer _videoplayer = null;
public drts.reminiscence.logon _logon = null;
public drts.reminiscence.httputils2service _httputils2service = null;
/**
 * Runs once per process from main.initializeProcessGlobals. The session, the filter and the
 * filtered track list are created and initialized here, so the screens only set their fields.
 */
public static String  _process_globals() throws Exception{
// Each run builds a new session and filter. A reference kept from before a rerun still points at
// the old objects.
_activesession = new drts.reminiscence.mainmodule._remsession();
_activesession.Initialize();
_activefilter = new drts.reminiscence.mainmodule._mediafilter();
_activefilter.Initialize();
// These repeat the declared defaults, so another run of this method leaves every flag and string
// as a new process would have them.
_exitapp = false;
_activeactivity = "";
_autosession = false;
_usenarration = 0;
_loadfavmedia = false;
_personalcontent = false;
_localcontent = false;
_aditionalcontent = false;
_personalfolderpath = "";
_sqlfilteroutput = "";
_musicfilter = "";
// The list is replaced rather than cleared, so a list object held from an earlier run keeps its
// items.
_filteredmusiclist = new anywheresoftware.b4a.objects.collections.List();
_filteredmusiclist.Initialize();
_randomshuffle = false;
return "";
}
}
