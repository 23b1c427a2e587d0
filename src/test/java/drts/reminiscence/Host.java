package drts.reminiscence;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mpatric.mp3agic.Mp3File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The host's part under Robolectric: lays the stand-in device storage, starts the app's launcher activity, runs the main
 * looper, launches each activity the app starts (and returns when one finishes), taps views by visible text or layout
 * name, answers dialogs, tells the media player each file's duration, and prints or draws the screen.
 */
public class Host {
    /**
     * Controllers in start order; the last one is the top screen.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Start requests for activities not in the app are kept here for checks, not launched.
     */
    public final List<Intent> outside = new ArrayList<>();

    /** Resets the shells' process state left by an earlier run in this JVM and lays stubs/sdcard into external storage. */
    public Host() throws Exception {
        // This runs first, because the shells' static state, such as mostCurrent and isFirst,
        // survives from earlier tests in this JVM.
        resetStatics();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        copyTree(Paths.get("stubs/sdcard"), root().toPath());
        // The copied settings hold library locations that are rewritten to this run's storage
        // path.
        configureLibrary(new File(root(), "DRTSLibrary").getAbsolutePath());
    }

    public static File root() {
        return Environment.getExternalStorageDirectory();
    }

    public static File appDir() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    /** As a configured device has them: DARTConfig.txt and the settings' library locations point at the library. */
    public static void configureLibrary(String lib) throws Exception {
        Files.writeString(new File(root(), "DARTConfig.txt").toPath(), lib);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(root(), "DRTSSettings.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            String[][] locations = {{"ImageLibraryLocation", "Images"}, {"VideoLibraryLocation", "Videos"}, {"MusicLibraryLocation", "Music"},
                    {"RadioShowsLibraryLocation", "RadioShows"}, {"SpeechesLibraryLocation", "Speeches"}, {"RelaxationLibraryLocation", "Relaxation"},
                    {"PoetryLibraryLocation", "Poetry"}, {"InterfaceLocation", "Interface"}};
            for (String[] l : locations) {
                ContentValues v = new ContentValues();
                v.put("SettingValue", lib + "/" + l[1]);
                // This only updates rows that exist; a setting missing from the copied database
                // stays missing.
                db.update("SystemSettings", v, "SettingName=?", new String[]{l[0]});
            }
        }
    }

    static void copyTree(Path from, Path to) throws Exception {
        // Files.walk visits a directory before its contents, so each directory exists before its
        // files are copied.
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // Resolving a string, not a Path, keeps the target in the file system of to.
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void resetStatics() throws Exception {
        String[] shells = {"main", "topics", "audioplayer", "imageviewer", "categories", "selection", "audioselector",
                "regionalselector", "videoplayer"};
        for (String s : shells) {
            // Each field goes back to the value a shell starts from.
            Class<?> c = Class.forName("drts.reminiscence." + s);
            set(c, "mostCurrent", null);
            set(c, "processBA", null);
            set(c, "isFirst", true);
            set(c, "afterFirstLayout", false);
            set(c, "previousOne", null);
            set(c, "dontPause", false);
        }
        set(main.class, "processGlobalsRun", false);
    }

    /**
     * Only static fields are set (null target). A shell without the field is skipped.
     */
    static void set(Class<?> c, String field, Object value) throws Exception {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (NoSuchFieldException ignored) {
        }
    }

    /**
     * Robolectric has no media decoder: the host tells its media player each file's duration, computed from the file
     * when the app opens it (MP3 frames, else the MP4 header).
     */
    static void registerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // A missing data source reads as the name "null", which is no file, so there is no
            // media info.
            File f = new File(String.valueOf(field(ds, "dataSource")));
            if (!f.isFile()) return null;
            int ms;
            try {
                ms = (int) new Mp3File(f.getPath()).getLengthInMilliseconds();
            } catch (Exception notMp3) {
                ms = mp4Duration(f);
            }
            return new ShadowMediaPlayer.MediaInfo(ms, 0);
        });
    }

    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (Exception e) {
            return null;
        }
    }

    static int mp4Duration(File f) {
        try {
            byte[] b = Files.readAllBytes(f.toPath());
            // i starts at 4, since an MP4 box type follows its 4-byte size.
            for (int i = 4; i + 24 < b.length; i++) {
                if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                    // After "mvhd" come a version byte and 3 flag bytes, then the creation and
                    // change times (4 bytes each in version 0, 8 in version 1), then the timescale
                    // and the duration.
                    java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b, i + 4, 24);
                    int version = bb.get();
                    bb.position(bb.position() + 3 + (version == 1 ? 16 : 8));
                    long scale = bb.getInt() & 0xffffffffL;
                    long dur = version == 1 ? bb.getLong() : (bb.getInt() & 0xffffffffL);
                    // Timescale units to ms: 1500 at scale 600 is 2500 ms. The max avoids dividing
                    // by zero, and the long math keeps dur*1000 from overflowing before the cast.
                    return (int) (dur * 1000 / Math.max(scale, 1));
                }
            }
        } catch (Exception ignored) {
        }
        // No mvhd found, or an unreadable file, gives 0.
        return 0;
    }

    /** A plain first frame for each clip under a folder, as the host's media retriever has no decoder. */
    static void registerFrames(File dir) throws Exception {
        try (Stream<Path> s = Files.walk(dir.toPath())) {
            for (Path p : (Iterable<Path>) s::iterator)
                if (p.toString().endsWith(".mp4")) {
                    Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(0xff3366cc);
                    ShadowMediaMetadataRetriever.addFrame(p.toString(), 10, frame);
                }
        }
    }

    public Host start() throws Exception {
        // Both are registered before main is built, so its first use of media finds them.
        registerMedia();
        registerFrames(new File(root(), "DRTSLibrary"));
        stack.add(Robolectric.buildActivity(main.class).setup());
        // Runs what main posts during setup and opens any activity it starts.
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the looper for a while of fake time, launching started activities and closing finished ones. */
    public void settle() throws Exception {
        settle(400);
    }

    public void settle(int ms) throws Exception {
        // Steps of 20 ms with navigation between them, so a screen started mid-wait is up before
        // later messages run. 400 gives 20 steps; under 20 runs none.
        for (int step = 0; step < ms / 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            navigate();
        }
    }

    void navigate() throws Exception {
        Intent next;
        // Drains every start request made since the last step.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls = activityClass(next);
            // No component, or no such class in this JVM: the request is kept, not launched.
            if (cls == null) {
                outside.add(next);
                continue;
            }
            // The old top pauses and stops before the new one is set up.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, next).setup());
        }
        // A finishing top is destroyed and the one below is restarted and resumed. If that one is
        // finishing too, the loop pops it next.
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
            c.pause().stop().destroy();
            if (!stack.isEmpty() && !top().isFinishing()) stack.get(stack.size() - 1).restart().resume();
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent i) {
        if (i.getComponent() == null) return null;
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public <T extends Activity> T on(Class<T> c) {
        Activity a = top();
        if (!c.isInstance(a)) throw new AssertionError("showing " + (a == null ? "nothing" : a.getClass().getSimpleName()) + ", not " + c.getSimpleName());
        return c.cast(a);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts; a dismissed latest dialog counts as none.
        return d != null && d.isShowing() ? d : null;
    }

    /** Finds a shown view whose text or layout name is `key`, first in a showing dialog, then on the top screen. */
    public View find(String key) {
        Dialog d = dialog();
        // The dialog is searched first, so its buttons win over same-named views behind it.
        View v = d == null ? null : find(d.getWindow().getDecorView(), key);
        if (v == null && top() != null) v = find(root(top()), key);
        return v;
    }

    static View find(View v, String key) {
        // A hidden view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The layout name is the tag. contentEquals also matches text held as a spanned
        // CharSequence.
        if (key.equals(v.getTag()) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Depth-first: the first match in child order wins.
                View r = find(g.getChildAt(i), key);
                if (r != null) return r;
            }
        }
        return null;
    }

    public Host tap(String key) throws Exception {
        click(key, false);
        // Each tap runs 400 ms, so the app's reaction and any new screen are in place.
        settle();
        return this;
    }

    public Host longTap(String key) throws Exception {
        click(key, true);
        settle();
        return this;
    }

    void click(String key, boolean longClick) {
        View v = find(key);
        if (v == null) throw new AssertionError("no view shows " + key + "\n" + screen());
        press(v, longClick);
    }

    /** A tap on a list row is the list's item click; on any other view its (long) click. */
    static void press(View v, boolean longClick) {
        // Only a row directly inside an AdapterView counts as a list item.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else if (longClick) v.performLongClick();
        else v.performClick();
    }

    /**
     * Posts `answer` to the main looper, as the modal loop runs it, and posts it again every 20 ms until it finds the
     * shown dialog that it answers (returns true).
     */
    Host whenShown(String what, java.util.function.Predicate<Dialog> answer) {
        // This is posted, not run: the call that shows the modal dialog doesn't return until it is
        // answered, and meanwhile only the main looper runs.
        android.os.Handler h = new android.os.Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            int tries = 0;

            public void run() {
                Dialog d = dialog();
                if (d != null && answer.test(d)) return;
                // 500 tries at 20 ms is 10 s of looper time. The assertion is thrown on the
                // looper.
                if (++tries > 500) throw new AssertionError("no dialog with " + what);
                // It reposts until a dialog it can answer shows; a dialog without its button is
                // left to another answer.
                h.postDelayed(this, 20);
            }
        });
        return this;
    }

    /**
     * Answers the next modal dialog: types `input` into its edit box when given, then taps `button`. Posted to the main
     * looper before the call that shows the dialog, as the modal loop runs it; it waits for the dialog to show.
     */
    public Host answer(String button) {
        return answer(null, button);
    }

    public Host answer(String input, String button) {
        return whenShown(button, d -> {
            View b = find(d.getWindow().getDecorView(), button);
            if (b == null) return false;
            // The input is typed into the first edit box before the press, so the text is there
            // when the button acts.
            if (input != null) edit(d.getWindow().getDecorView()).setText(input);
            press(b, false);
            return true;
        });
    }

    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    public Host back() throws Exception {
        return key(KeyEvent.KEYCODE_BACK);
    }

    /** Presses and releases a key on the top screen. */
    public Host key(int code) throws Exception {
        Activity a = top();
        // Both down and up go to the activity, as a handler may act on either.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        settle();
        return this;
    }

    public String text(String name) {
        // Only the top screen is searched, not a dialog; the result is null when the view isn't a
        // TextView.
        View v = find(root(top()), name);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** What the screen shows: each view's layout name, type, text and visibility, indented by depth. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        if (top() != null) {
            sb.append("== ").append(top().getClass().getSimpleName()).append('\n');
            describe(root(top()), 0, sb);
        }
        Dialog d = dialog();
        if (d != null) {
            sb.append("== dialog\n");
            describe(d.getWindow().getDecorView(), 0, sb);
        }
        return sb.toString();
    }

    static void describe(View v, int depth, StringBuilder sb) {
        // Only views with a string tag or some text are listed; the others add no indent.
        boolean named = v.getTag() instanceof String || (v instanceof TextView && ((TextView) v).getText().length() > 0);
        if (named) {
            sb.append("  ".repeat(depth)).append(v.getTag() == null ? "-" : v.getTag()).append(' ').append(v.getClass().getSimpleName());
            if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
            sb.append(v.getVisibility() == View.VISIBLE ? " visible" : " hidden").append('\n');
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), depth + (named ? 1 : 0), sb);
    }

    /** Draws the top screen into a PNG. */
    public void png(File out) throws Exception {
        View v = root(top());
        // At least 1x1, since createBitmap rejects a zero size, as before layout.
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    public static String read(File f) throws Exception {
        // A missing file reads as "", so a contains() check fails instead of throwing.
        return f.exists() ? Files.readString(f.toPath()) : "";
    }

    /** Taps the item at `position` of the first list or gallery (AdapterView) on the top screen. */
    public Host tapItem(int position) throws Exception {
        AdapterView<?> list = adapterView(root(top()));
        if (list == null) throw new AssertionError("no list on the screen\n" + screen());
        // The child index is the position less the first visible one, so the item must be on
        // screen.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        settle();
        return this;
    }

    static AdapterView<?> adapterView(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> a = adapterView(((ViewGroup) v).getChildAt(i));
                if (a != null) return a;
            }
        return null;
    }

    /** Answers the next modal list dialog by tapping the item showing `item`, scrolled into view (posted like answer). */
    public Host answerItem(String item) {
        return whenShown(item, d -> {
            AdapterView<?> list = adapterView(d.getWindow().getDecorView());
            for (int i = 0; list != null && i < list.getCount(); i++)
                if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    // The item is scrolled into view before the click.
                    list.setSelection(i);
                    list.performItemClick(null, i, list.getItemIdAtPosition(i));
                    return true;
                }
            return false;
        });
    }

    /** As answer(button), for the dialog that shows `text`: a tap that opens two dialogs in turn answers each. */
    public Host answerShowing(String text, String button) {
        return whenShown(text, d -> {
            // Matching on the dialog's text tells apart dialogs whose buttons share a label.
            if (find(d.getWindow().getDecorView(), text) == null) return false;
            find(d.getWindow().getDecorView(), button).performClick();
            return true;
        });
    }

    /** The title of the latest alert dialog. */
    static String dialogTitle() {
        // Unlike dialog(), this doesn't check that the dialog is still showing, so it names one
        // already answered.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /** The rows of a query on a database in external storage, their columns in one list. */
    static List<String> rows(String db, String sql, String... args) {
        List<String> out = new ArrayList<>();
        // args bind the ? marks in sql.
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(new File(root(), db).getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = d.rawQuery(sql, args)) {
            while (c.moveToNext())
                for (int i = 0; i < c.getColumnCount(); i++) out.add(c.getString(i));
        }
        return out;
    }

    /** Runs a statement on a database in external storage. */
    static void sql(String db, String statement, Object... args) {
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(new File(root(), db).getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // args bind the ? marks in statement.
            d.execSQL(statement, args);
        }
    }
}
