/*
 * Shared helpers that look up users and carers in the records database held in _rsdrtsrecords,
 * read and write named settings, and add, edit or remove favourite images, music tracks and video
 * clips in the favourites database reached through mostCurrent._main. Each favourite add or update
 * shows a text input dialog with a notes icon, replaces an empty note with "Favourite", and writes
 * to the database only when Ok is pressed, returning the stored note or an empty string.
 * _rsdrtsrecords is null until _process_globals runs, so that must come before any user or carer
 * lookup. The remaining helpers return a device identifier and the screen diagonal, and append
 * missing-file paths to a log.
 */
package drts.reminiscence;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.sql.SQL;

public class mainmodule {
	/**
	 * Module instance through which the settings and favourites methods reach the main activity's
	 * _rssettings and _rsfavourites databases.
	 */
	private static mainmodule mostCurrent = new mainmodule();
	/**
	 * Records database shared by _getuserid, _getcarerid and _getuserref; it is created by
	 * _process_globals.
	 */
	public static SQL _rsdrtsrecords = null;
	/**
	 * Plain record describing the current session; Initialize sets every field to an empty string,
	 * zero or false and marks the record as initialised.
	 */
	public static class _remsession{
		public boolean IsInitialized;
		public String UserName;
		public String CarerName;
		public boolean GroupSession;
		public boolean VisitorSeession;
		public int CarerID;
		public int UserID;
		public String UserRef;
		public String SessionID;
		public void Initialize() {
			IsInitialized = true;
			UserName = "";
			CarerName = "";
			GroupSession = false;
			VisitorSeession = false;
			CarerID = 0;
			UserID = 0;
			UserRef = "";
			SessionID = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * A code module has no instance object to hand out, so this always throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	// Looks up a user either by "FirstName Surname" or by user name.
	public static int  _getuserid(BA ba, String _persontofind) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsrem = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String[] _strsplit = new String[(int) (0)];
java.util.Arrays.fill(_strsplit,"");
// Chr(32) is a space, so any space selects the name search; "Jane Smith" queries FirstName=Jane
// and Surname=Smith, and words after the second are ignored.
if (_persontofind.contains(BA.ObjectToString(Common.Chr(((int)(32)))))) { 
_strsplit = Regex.Split(" ",_persontofind);
_rsrem.setObject((android.database.Cursor)(mainmodule._rsdrtsrecords.ExecQuery2("SELECT * FROM Users WHERE Users.FirstName=? AND Users.Surname=?",new String[]{_strsplit[(int) (0)],_strsplit[(int) (1)]})));
 }else {
_rsrem.setObject((android.database.Cursor)(mainmodule._rsdrtsrecords.ExecQuery2("SELECT * FROM Users WHERE Users.UserName=?",new String[]{_persontofind})));
 };
int _intid = 0;
// Only the first matching row is used when several users share the same name.
if (_rsrem.getRowCount()>0) { 
_rsrem.setPosition((int) (0));
// _ID is read as text and parsed through a double before truncating to int, so a value such as
// "12.0" still yields 12.
_intid = (int)(Double.parseDouble(_rsrem.GetString("_ID")));
_rsrem.Close();
 }else {
_rsrem.Close();
// Zero is the "not found" result callers receive when no row matches.
_intid = (int) (0);
 };
return _intid;
}
public static String  _addimagefav(BA ba, String _filename,String _thumbnail) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpnormal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
anywheresoftware.b4a.agraham.dialogs.InputDialog _idusercomment = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_bmpnormal.Initialize(Common.File.getDirAssets(),"notes.png");
_idusercomment.setPasswordMode(Common.False);
int _idresponse = 0;
_idresponse = _idusercomment.Show("Please enter a short note as to why you like this image.","Saving A Favourite Image.","Ok","Cancel","",ba,_bmpnormal.getObject());
String _comment = "";
_comment = _idusercomment.getInput();
_comment = _comment.trim();
// A blank or whitespace-only note becomes "Favourite", so a favourite is never stored without a
// comment.
if ((_comment).equals("")) { 
_comment = "Favourite";};
// Because of the default above, the comment is never empty here, so in practice only pressing Ok
// decides whether the row is inserted.
if ((_comment).equals("") == false && _idresponse==DialogResponse.POSITIVE) { 
// Apostrophes are stored as "|".
mostCurrent._main._rsfavourites.ExecNonQuery2("INSERT INTO Images(FileName, IsFav, Comment, ThumbNail) VALUES(?, 1, ?, ?)",Common.ArrayToList(new Object[]{_filename,_comment.replace("'","|"),_thumbnail}));
return _comment;
 }else {
return "";
 }
}
public static String  _addmusicfav(BA ba, String _filename,String _thumbnail) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpnormal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
anywheresoftware.b4a.agraham.dialogs.InputDialog _idusercomment = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_bmpnormal.Initialize(Common.File.getDirAssets(),"notes.png");
_idusercomment.setPasswordMode(Common.False);
int _idresponse = 0;
_idresponse = _idusercomment.Show("Please enter a short note as to why you like this Track.","Saving A Favourite Track.","Ok","Cancel","",ba,_bmpnormal.getObject());
String _comment = "";
_comment = _idusercomment.getInput();
_comment = _comment.trim();
if ((_comment).equals("")) { 
_comment = "Favourite";};
if ((_comment).equals("") == false && _idresponse==DialogResponse.POSITIVE) { 
// The track note gets the same apostrophe-to-"|" substitution as image notes before being inserted
// with IsFav set to 1.
mostCurrent._main._rsfavourites.ExecNonQuery2("INSERT INTO Music(FileName, IsFav, Comment, ThumbNail) VALUES(?, 1, ?, ?)",Common.ArrayToList(new Object[]{_filename,_comment.replace("'","|"),_thumbnail}));
return _comment;
 }else {
return "";
 }
}
public static String  _addvideofav(BA ba, String _filename,String _thumbnail) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpnormal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
anywheresoftware.b4a.agraham.dialogs.InputDialog _idusercomment = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_bmpnormal.Initialize(Common.File.getDirAssets(),"notes.png");
_idusercomment.setPasswordMode(Common.False);
int _idresponse = 0;
_idresponse = _idusercomment.Show("Please enter a short note as to why you like this clip.","Saving A Favourite Video Clip.","Ok","Cancel","",ba,_bmpnormal.getObject());
String _comment = "";
_comment = _idusercomment.getInput();
_comment = _comment.trim();
if ((_comment).equals("")) { 
_comment = "Favourite";};
if ((_comment).equals("") == false && _idresponse==DialogResponse.POSITIVE) { 
// Video favourites follow the same pattern, inserting into the Videos table.
mostCurrent._main._rsfavourites.ExecNonQuery2("INSERT INTO Videos(FileName, IsFav, Comment, ThumbNail) VALUES(?, 1, ?, ?)",Common.ArrayToList(new Object[]{_filename,_comment.replace("'","|"),_thumbnail}));
return _comment;
 }else {
return "";
 }
}
public static int  _getcarerid(BA ba, String _persontofind) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsrem = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
String[] _strsplit = new String[(int) (0)];
java.util.Arrays.fill(_strsplit,"");
// The name must contain at least one space; a single word splits into one element, and reading
// index 1 then throws.
_strsplit = Regex.Split(" ",_persontofind);
_rsrem.setObject((android.database.Cursor)(mainmodule._rsdrtsrecords.ExecQuery2("SELECT * FROM Carers WHERE Carers.FirstName=? AND Carers.Surname=?",new String[]{_strsplit[(int) (0)],_strsplit[(int) (1)]})));
int _intid = 0;
if (_rsrem.getRowCount()>0) { 
_rsrem.setPosition((int) (0));
// Returns the first matching carer's _ID, or zero below when none matches.
_intid = (int)(Double.parseDouble(_rsrem.GetString("_ID")));
_rsrem.Close();
 }else {
_rsrem.Close();
_intid = (int) (0);
 };
return _intid;
}
public static String  _getdatasetting(BA ba, String _settingname) throws Exception{
String _returnval = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsset = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Settings come from the main activity's settings database, not from _rsdrtsrecords.
_rsset.setObject((android.database.Cursor)(mostCurrent._main._rssettings.ExecQuery2("SELECT * FROM SystemSettings WHERE SystemSettings.SettingName=?",new String[]{_settingname})));
if (_rsset.getRowCount()>0) { 
_rsset.setPosition((int) (0));
// Only the first row for the name is read; an unknown name leaves the result as an empty string.
_returnval = _rsset.GetString("SettingValue");
 };
_rsset.Close();
return _returnval;
}
public static String  _getdeviceid(BA ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _reflection = null;
String _deviceid = "";
int _fakeid = 0;
_reflection = new anywheresoftware.b4a.agraham.reflection.Reflection();
_deviceid = "";
// Build.SERIAL is unavailable below API level 9, so a random id is kept in a file instead.
if ((int)(BA.ObjectToNumber(_reflection.GetStaticField("android.os.Build$VERSION","SDK_INT")))<9) { 
// The stored id file lets later calls on the same device return the same value instead of a new
// random one.
if (Common.File.Exists(Common.File.getDirInternal(),"__id")) { 
_deviceid = Common.File.ReadString(Common.File.getDirInternal(),"__id");
 }else {
// Rnd includes the lower bound and excludes the upper one, so the id lies between 268435456 and
// 2147483646 and always has nine or ten digits.
_fakeid = Common.Rnd((int) (0x10000000),(int) (0x7fffffff));
Common.File.WriteString(Common.File.getDirInternal(),"__id",BA.NumberToString(_fakeid));
_deviceid = BA.NumberToString(_fakeid);
 };
 }else {
// From API level 9 the hardware serial reported by Build.SERIAL is returned, read by reflection.
_deviceid = BA.ObjectToString(_reflection.GetStaticField("android.os.Build","SERIAL"));
 };
return _deviceid;
}
// Screen diagonal in inches.
public static float  _getdevicephysicalsize(BA ba) throws Exception{
anywheresoftware.b4a.keywords.LayoutValues _lv = null;
double _w = 0;
double _h = 0;
_lv = new anywheresoftware.b4a.keywords.LayoutValues();
_lv = Common.GetDeviceLayoutValues(ba);
_w = _lv.Width;
_h = _lv.Height;
// Pixel diagonal divided by scale gives density-independent pixels, and 160 of those make an inch;
// for 1080x1920 at scale 3, sqrt(1166400+3686400)=2202.9, /3=734.3, /160 gives about 4.59.
return (float) (Common.Sqrt(Common.Power(_w,2)+Common.Power(_h,2))/(double)_lv.Scale/(double)160);
}
public static String  _getuserref(BA ba, int _userid) throws Exception{
String _retuserref = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsrem = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The id is an int, so concatenating it into the query cannot add extra SQL text; an unknown id
// returns an empty string.
_rsrem.setObject((android.database.Cursor)(_rsdrtsrecords.ExecQuery("SELECT * FROM Users WHERE Users._ID="+BA.NumberToString(_userid))));
if (_rsrem.getRowCount()>0) { 
_rsrem.setPosition((int) (0));
_retuserref = _rsrem.GetString("UserRef");
 };
_rsrem.Close();
return _retuserref;
}
public static String  _process_globals() throws Exception{
// Only creates the SQL wrapper; the database file still has to be opened on it before queries run.
mainmodule._rsdrtsrecords = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String  _removeimagefav(BA ba, String _filename) throws Exception{
// Deletes every Images row with this file name, whether or not IsFav is set.
mostCurrent._main._rsfavourites.ExecNonQuery2("DELETE FROM Images WHERE Images.FileName=?",Common.ArrayToList(new Object[]{_filename}));
return "";
}
public static String  _removemusicfav(BA ba, String _filename) throws Exception{
mostCurrent._main._rsfavourites.ExecNonQuery2("DELETE FROM Music WHERE Music.FileName=?",Common.ArrayToList(new Object[]{_filename}));
return "";
}
public static String  _removevideofav(BA ba, String _filename) throws Exception{
mostCurrent._main._rsfavourites.ExecNonQuery2("DELETE FROM Videos WHERE Videos.FileName=?",Common.ArrayToList(new Object[]{_filename}));
return "";
}
public static boolean  _updatedatasetting(BA ba, String _settingname,String _value) throws Exception{
boolean _bolworked = false;
try { 
// An UPDATE that matches no setting name raises no exception, so true only means the statement ran
// without error.
mostCurrent._main._rssettings.ExecNonQuery2("UPDATE SystemSettings SET SettingValue=? WHERE SettingName=?",Common.ArrayToList(new Object[]{_value,_settingname}));
_bolworked = Common.True;
 } 
       catch (Exception e5) {
			((ba.processBA!=null)?ba.processBA:ba).setLastException(e5);
// The caught exception is stored as the process's last exception and false is returned instead of
// rethrowing.
_bolworked = Common.False;
 };
return _bolworked;
}
public static String  _updateimagefav(BA ba, String _filename,String _initialtext) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpnormal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
anywheresoftware.b4a.agraham.dialogs.InputDialog _idusercomment = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_bmpnormal.Initialize(Common.File.getDirAssets(),"notes.png");
// Pre-fills the dialog with the current note so the user edits rather than retypes it.
_idusercomment.setInput(_initialtext);
_idusercomment.setPasswordMode(Common.False);
int _idresponse = 0;
_idresponse = _idusercomment.Show("Please enter a short note as to why you like this image.","Updating A Favourite Image.","Ok","Cancel","",ba,_bmpnormal.getObject());
String _comment = "";
_comment = _idusercomment.getInput();
_comment = _comment.trim();
if ((_comment).equals("")) { 
_comment = "Favourite";};
if ((_comment).equals("") == false && _idresponse==DialogResponse.POSITIVE) { 
// Every Images row with this file name gets the new comment, with apostrophes stored as "|" as on
// insert.
mostCurrent._main._rsfavourites.ExecNonQuery2("UPDATE Images SET Comment=? WHERE FileName=?",Common.ArrayToList(new Object[]{_comment.replace("'","|"),_filename}));
return _comment;
 }else {
return "";
 }
}
public static String  _updatemusicfav(BA ba, String _filename,String _initialtext) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpnormal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
anywheresoftware.b4a.agraham.dialogs.InputDialog _idusercomment = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_bmpnormal.Initialize(Common.File.getDirAssets(),"notes.png");
_idusercomment.setInput(_initialtext);
_idusercomment.setPasswordMode(Common.False);
int _idresponse = 0;
_idresponse = _idusercomment.Show("Please enter a short note as to why you like this Track.","Updating A Favourite Track.","Ok","Cancel","",ba,_bmpnormal.getObject());
String _comment = "";
_comment = _idusercomment.getInput();
_comment = _comment.trim();
if ((_comment).equals("")) { 
_comment = "Favourite";};
if ((_comment).equals("") == false && _idresponse==DialogResponse.POSITIVE) { 
// Same update rule as for images, applied to the Music table.
mostCurrent._main._rsfavourites.ExecNonQuery2("UPDATE Music SET Comment=? WHERE FileName=?",Common.ArrayToList(new Object[]{_comment.replace("'","|"),_filename}));
return _comment;
 }else {
return "";
 }
}
public static String  _updatevideofav(BA ba, String _filename,String _initialtext) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpnormal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
anywheresoftware.b4a.agraham.dialogs.InputDialog _idusercomment = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_bmpnormal.Initialize(Common.File.getDirAssets(),"notes.png");
_idusercomment.setInput(_initialtext);
_idusercomment.setPasswordMode(Common.False);
int _idresponse = 0;
_idresponse = _idusercomment.Show("Please enter a short note as to why you like this clip.","Updating A Favourite Video Clip.","Ok","Cancel","",ba,_bmpnormal.getObject());
String _comment = "";
_comment = _idusercomment.getInput();
_comment = _comment.trim();
if ((_comment).equals("")) { 
_comment = "Favourite";};
if ((_comment).equals("") == false && _idresponse==DialogResponse.POSITIVE) { 
// Same update rule applied to the Videos table.
mostCurrent._main._rsfavourites.ExecNonQuery2("UPDATE Videos SET Comment=? WHERE FileName=?",Common.ArrayToList(new Object[]{_comment.replace("'","|"),_filename}));
return _comment;
 }else {
return "";
 }
}
// Activity logging is disabled.
public static String  _writeactivitylog(BA ba, String _eventid,String _eventtext) throws Exception{
return "";
}
public static String  _writemissingfilelog(BA ba, String _filefolder) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _wrcsv = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The file is opened in append mode in the external storage root, so each call adds one line and
// closes the file again.
_wrcsv.Initialize(Common.File.OpenOutput(Common.File.getDirRootExternal(),"MissingImages_LOG.txt",Common.True).getObject());
_wrcsv.WriteLine(_filefolder);
_wrcsv.Close();
return "";
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The main activity module; favourites and settings methods reach its databases through this
 * field.
 */
public main _main = null;
public audioplayer _audioplayer = null;
public categories _categories = null;
public topics _topics = null;
public selection _selection = null;
public audioselector _audioselector = null;
public regionalselector _regionalselector = null;
public imageviewer _imageviewer = null;
public videoplayer _videoplayer = null;
public starter _starter = null;
public logon _logon = null;
public httputils2service _httputils2service = null;
/**
 * Plain record holding a media type, category, topic, file and thumbnail view; Initialize clears
 * every string to empty and marks it initialised.
 */
public static class _mediafilter{
public boolean IsInitialized;
public String MediaType;
public String Category;
public String Topic;
public String FileToUse;
public String ThumbnailView;
public void Initialize() {
IsInitialized = true;
MediaType = "";
Category = "";
Topic = "";
FileToUse = "";
ThumbnailView = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
