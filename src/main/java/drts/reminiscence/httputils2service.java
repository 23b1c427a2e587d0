package drts.reminiscence;

/**
 * Service module of the download helper. The download itself runs in httpjob, so this module keeps
 * no process state.
 */
public class httputils2service {
	public static Class<?> getObject() {
		return httputils2service.class;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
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
public drts.reminiscence.starter _starter = null;
public drts.reminiscence.logon _logon = null;
public static String  _process_globals() throws Exception{
return "";
}
}
