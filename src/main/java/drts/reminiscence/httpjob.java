/*
 * Runs one HTTP GET for a caller and hands the body back in memory. _initialize must run first,
 * because it binds the job to the caller's BA, name and target. _download clears the previous
 * result and reads the response into _data on a new thread. It then posts back to the main thread,
 * where the caller's jobdone sub gets the job and reads _success, _errormessage or
 * _getinputstream. _release drops the bytes once the caller is done with them.
 */
package drts.reminiscence;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Download job. _download fetches the address on a background thread and keeps the bytes in
 * memory; the result is reported on the main thread by raising "jobdone" on the BA given to
 * _initialize, with the job as sender and as the argument.
 */
public class httpjob extends B4AClass.ImplB4AClass {
    /**
     * Sub lookup table shared by every job: it is loaded from the class on the first job's
     * initialization and reused after that.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * BA that receives jobdone; _initialize must set it before _download posts its result.
     */
    private BA callerBA;

    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call creates this job's BA, but every call resets the globals through
        // _class_globals.
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "drts.reminiscence.httpjob");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        _class_globals();
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public byte[] _data = null;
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
public drts.reminiscence.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = null;
_data = null;
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
callerBA = _ba;
_jobname = _name;
_target = _targetmodule;
return "";
}
/**
 * Returns at once. Any HTTP status outside 200-299 or any I/O error ends the job with _success
 * False and the reason in _errormessage.
 */
public String  _download(String _link) throws Exception{
// Cleared before the thread starts, so a reused job never reports the previous download's data or
// error.
_success = false;
_errormessage = "";
_data = null;
new Thread(new Runnable() {
	public void run() {
		java.net.HttpURLConnection con = null;
		try {
			con = (java.net.HttpURLConnection) new java.net.URL(_link).openConnection();
			// 30000 ms each: 30 s to connect and 30 s of silence between reads; either timeout
			// throws and lands in the catch with the exception text.
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			int code = con.getResponseCode();
			// For example, 404 skips the body and sets _errormessage to "HTTP 404 " plus the
			// server's reason phrase, while 204 counts as success with an empty array.
			if (code >= 200 && code < 300) {
				java.io.InputStream in = con.getInputStream();
				java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
				byte[] buf = new byte[8192];
				// Copies in 8 KB chunks until read returns -1, so the whole body is held in
				// memory.
				int n;
				while ((n = in.read(buf)) != -1)
					bytes.write(buf, 0, n);
				in.close();
				_data = bytes.toByteArray();
				_success = true;
			}
			else {
				_errormessage = "HTTP " + code + " " + con.getResponseMessage();
			}
		} catch (Exception e) {
			_errormessage = e.toString();
		} finally {
			if (con != null)
				con.disconnect();
		}
		// After the connection is closed, jobdone is raised through the main-thread handler
		// whether the download succeeded or failed.
		BA.handler.post(new Runnable() {
			public void run() {
				callerBA.raiseEvent(httpjob.this, "jobdone", httpjob.this);
			}
		});
	}
}).start();
return "";
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream() throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
// Wraps the kept bytes in a new stream on each call, so the body can be read more than once until
// _release.
_in.setObject((java.io.InputStream)(new java.io.ByteArrayInputStream(_data)));
return _in;
}
public String  _release() throws Exception{
_data = null;
return "";
}
}
