/*
 * Exercises the bundled libraries the app builds on: audio tag reading and writing, audio
 * visualization, system-bar modes, the photo carousel, and the mainmodule lookups of people,
 * settings and the device. Tests reach the app through Host and mostly call the libraries directly
 * against its running activity, counting lines logged under the B4A tag to confirm initialization.
 * Carousel tests pass a Caller object to a BA so its event subs collect the events raised by taps,
 * long presses and selection changes.
 */
package drts.reminiscence;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import com.valvavel.ultimateaudio.UAAudioVisualization;
import com.valvavel.ultimateaudio.UAMetaData;
import com.valvavel.ultimateaudio.UltimateAudio;
import com.valvavel.ultimateaudio.example;
import it.giuseppe.salvi.PhotoFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
    /**
     * The list label of the test track, written as title, dash, artist.
     */
    static final String TRACK = "Seaside Rock - Johnny Sample";

    static Host toTracks() throws Exception {
        return new Host().start().tap("Music").tap("Decades").tap("1950s");
    }

    /**
     * Counts exact-message lines under the B4A log tag, which the audio libraries write on
     * initialize and on missing tags.
     */
    static long logged(String msg) {
        return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.equals(msg)).count();
    }

    @Test
    public void trackTagsAreReadChangedClearedAndSaved() throws Exception {
        File out = new File(Host.appDir(), "copy.mp3");
        Host h = toTracks();
        h.tap(TRACK).on(audioplayer.class);
        // Opening the player initializes the audio library once.
        assertEquals(1, logged("UltimateAudio has been initialized."));
        UAMetaData md = audioplayer._uamd;
        assertEquals("Johnny Sample|Seaside Rock|Sample Hits of the 1950s|1950", md.getArtist() + "|" + md.getSongTitle() + "|" + md.getAlbum() + "|" + md.getYear());
        md.setArtist("Ann");
        md.setSongTitle("Our Song");
        md.setTrackNumber(7);
        md.setGenre("Jazz");
        md.setComment("Wedding");
        md.setComposer("Bob");
        md.setYear("1962");
        // Changed tags are written to a separate copy, then read back through a fresh object; the
        // album, never changed, must survive.
        md.saveFile(out.getParent(), out.getName());
        UAMetaData copy = new UAMetaData();
        copy.loadFile(out.getParent(), out.getName());
        assertEquals("Ann|Our Song|Sample Hits of the 1950s|7|Jazz|Wedding|Bob|1962", copy.getArtist() + "|" + copy.getSongTitle() + "|"
                + copy.getAlbum() + "|" + copy.getTrackNumber() + "|" + copy.getGenre() + "|" + copy.getComment() + "|" + copy.getComposer() + "|" + copy.getYear());
        // After clear and save, reading gives null text tags and track 0, and this load is the one
        // that logs the missing-metadata line.
        copy.clear();
        copy.saveFile(out.getParent(), out.getName());
        copy.loadFile(out.getParent(), out.getName());
        assertEquals("null|0", copy.getArtist() + "|" + copy.getTrackNumber());
        assertEquals(1, logged("There might be no MetaData."));
    }

    @Test
    public void visualizationReportsTheHostVisualizersCapture() throws Exception {
        main m = new Host().start().on(main.class);
        new UltimateAudio().initialize(m.activityBA, "UA");
        new example().initialize(m.activityBA, "Ex");
        UAAudioVisualization v = new UAAudioVisualization();
        v.initialize(m.activityBA, "Vis", 0);
        // Each of the three initialize calls logs the same line once.
        assertEquals(3, logged("UltimateAudio has been initialized."));
        int[] released = {0};
        // The wrapper's inner Visualizer is reached through its field so a fake source can feed it
        // known data.
        shadowOf((Visualizer) Host.field(v, "audioVisualizer")).setSource(new ShadowVisualizer.VisualizerSource() {
            public int getSamplingRate() { return 44100000; }
            public int getWaveForm(byte[] w) { Arrays.fill(w, (byte) 7); return Visualizer.SUCCESS; }
            public int getFft(byte[] f) { f[0] = 9; return Visualizer.SUCCESS; }
            public void release() { released[0]++; }
        });
        // Visualizer error codes are negative and SUCCESS is 0, so the sum of two codes equals
        // SUCCESS only when both calls succeed.
        assertEquals(Visualizer.SUCCESS, v.setCaptureSize(256) + v.setEnabled(true));
        assertTrue(v.getEnabled() && v.getCaptureSize() == 256);
        byte[] wave = new byte[256], fft = new byte[256];
        assertEquals(Visualizer.SUCCESS, v.getWaveForm(wave) + v.getFft(fft));
        // Every waveform byte is 7, the first FFT byte is 9, and the sampling rate passes through
        // unchanged from the fake source.
        assertEquals("7 9 44100000", wave[255] + " " + fft[0] + " " + v.getSamplingRate());
        v.release();
        // Release is forwarded to the underlying Visualizer exactly once.
        assertEquals(1, released[0]);
    }

    @Test
    public void controlsModesSetUiVisibilityAndTheFullscreenFlag() throws Exception {
        main m = new Host().start().on(main.class);
        String[] modes = {"_hidenavigation", "_dimsystembar", "_fullscreen", "_fullscreenlowprofile"};
        int full = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Expected pairs follow the modes in order: for example dimsystembar sets low profile
        // without the fullscreen flag, while fullscreen clears the UI flags and sets the window
        // flag.
        int[][] expect = {{View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, 0}, {View.SYSTEM_UI_FLAG_LOW_PROFILE, 0},
                {View.SYSTEM_UI_FLAG_VISIBLE, full}, {View.SYSTEM_UI_FLAG_LOW_PROFILE, full}};
        for (int i = 0; i < modes.length; i++) {
            // Each mode sub is called by name on the activity's controls object.
            ics.margret.controls.class.getMethod(modes[i]).invoke(m._ics);
            int[] seen = {m._activity.getObject().getSystemUiVisibility(), m.getWindow().getAttributes().flags & full};
            assertArrayEquals(modes[i], expect[i], seen);
        }
    }

    /** A B4A class with PhotoFlow "PF" event subs. */
    public static class Caller {
        /**
         * Events are recorded in arrival order, which the carousel test compares as a whole.
         */
        final List<String> events = new ArrayList<>();
        /**
         * The _pf_ prefix matches the PF event name given to the carousel, so these subs receive
         * its events.
         */
        public void _pf_itemclick(int p, Object o) { events.add("click " + p + " " + o); }
        public void _pf_itemlongclick(int p, Object o) { events.add("long " + p + " " + o); }
        public void _pf_itemselected(int p, Object o) { events.add("selected " + p + " " + o); }
    }

    static void press(Host h, View g, int ms) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Touches land at the view's centre; the UP keeps the DOWN's time, so the settle in
        // between sets the press length.
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, g.getWidth() / 2f, g.getHeight() / 2f, 0));
        h.settle(ms);
        // A hold of 0 ms registers as a click and 1000 ms as a long click.
        g.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, g.getWidth() / 2f, g.getHeight() / 2f, 0));
        h.settle();
    }

    static Bitmap shown(Gallery g) {
        View item = g.getSelectedView();
        // The selected item is either an ImageView or a group whose first child is the image.
        return ((BitmapDrawable) ((ImageView) (item instanceof ImageView ? item : ((ViewGroup) item).getChildAt(0))).getDrawable()).getBitmap();
    }

    static PhotoFlowActivity carousel(main m, BA ba) {
        PhotoFlowActivity pf = new PhotoFlowActivity();
        // The PF event name routes events to the subs of whatever object the given BA wraps.
        pf.InitializeCarousel(ba, "PF");
        // The carousel is placed at the activity's top left, 900 by 400.
        m._activity.AddView(pf.getObject(), 0, 0, 900, 400);
        return pf;
    }

    @Test
    public void photoFlowCarouselShowsAddedImagesWithItsEventsAndSettings() throws Exception {
        Host h = new Host().start();
        main m = h.on(main.class);
        Caller c = new Caller();
        BA ba = new BA(m.activityBA, c, null, "caller");
        ba.loadHtSubs(Caller.class);
        PhotoFlowActivity pf = carousel(m, ba);
        String dir = Host.root() + "/DRTSLibrary/Images";
        pf.setShowText(true);
        pf.setTextSize(20);
        pf.setItemWidth(200);
        pf.setItemHeight(150);
        pf.setSpacing(10);
        pf.setFadingEdgeLength(30);
        pf.setCarousel(true);
        pf.AddImage(dir, "seaside1.jpg");
        pf.AddImage(dir, "");
        // An empty file name raises a toast yet still adds an item, which becomes the bare folder
        // path.
        assertEquals("File field is empty.", ShadowToast.getTextOfLatestToast());
        pf.AddImageAt(0, "", "towns1.jpg");
        assertEquals("Dir field is empty.", ShadowToast.getTextOfLatestToast());
        pf.AddImageAt(1, dir, "work1.jpg");
        h.settle();
        Gallery g = pf.getObject();
        assertEquals("4 4", pf.getLength() + " " + g.getCount());
        // Tracing the adds gives [seaside1] then [seaside1, dir] then [/towns1.jpg, seaside1, dir]
        // then work1 at index 1; each item joins folder, slash and file.
        assertEquals("/towns1.jpg|" + dir + "/work1.jpg|" + dir + "/seaside1.jpg|" + dir, String.join("|", pf.GetItem(0), pf.GetItem(1), pf.GetItem(2), pf.GetItem(3)));
        pf.setSelection(1);
        h.settle();
        View item = g.getSelectedView();
        TextView caption = (TextView) ((ViewGroup) item).getChildAt(1);
        // The caption is the item's second child, with the set text size, and the item takes the
        // set width and height.
        assertEquals("work1.jpg 20.0 200x150", caption.getText() + " " + caption.getTextSize() + " " + item.getWidth() + "x" + item.getHeight());
        // The gap from the selected item's right edge to the next item's left edge equals the
        // spacing of 10.
        assertEquals(10, g.getChildAt(g.indexOfChild(item) + 1).getLeft() - item.getRight());
        press(h, g, 0);
        press(h, g, 1000);
        // setSelection(1) raises a selected event, then the two presses give one click and one
        // long click on that item.
        assertEquals(Arrays.asList("selected 0 /towns1.jpg", "selected 1 " + dir + "/work1.jpg", "click 1 " + dir + "/work1.jpg",
                "long 1 " + dir + "/work1.jpg"), c.events);
        pf.setSelection(0);
        h.settle();
        // Carousel mode wraps, so moving left from the first of 4 items selects index 3.
        g.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        h.settle();
        assertEquals(3, g.getSelectedItemPosition());
        pf.setSelection(1);
        h.settle();
        Bitmap before = shown(g);
        pf.AddImage(dir, "work2.jpg");
        h.settle();
        // Adding an image leaves the shown bitmap cached; only ClearCache makes it load a new one.
        assertSame(before, shown(g));
        pf.ClearCache();
        h.settle();
        assertNotSame(before, shown(g));
    }

    @Test
    public void photoFlowFromAssetsListsSortedPicturesOnly() throws Exception {
        Host h = new Host().start();
        main m = h.on(main.class);
        PhotoFlowActivity pf = carousel(m, m.activityBA);
        pf.PopulatePhotoFlow(anywheresoftware.b4a.objects.streams.File.getDirAssets(), "");
        // Pointing PopulatePhotoFlow at the assets folder is refused with a toast naming the
        // assets method.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You've to use PopulateCoverFlowFromAssets"));
        List<String> list = PhotoFlowActivity.GetImageListFromAssets("");
        pf.PopulatePhotoFlowFromAssets("");
        h.settle();
        List<String> sorted = new ArrayList<>(list);
        // A null comparator sorts by natural order, so this checks the asset list comes back
        // sorted.
        sorted.sort(null);
        assertEquals(sorted, list);
        assertTrue(list.toString(), list.stream().anyMatch(s -> s.endsWith("notes.png")) && list.stream().anyMatch(s -> s.endsWith("DefaultMusic.jpg")));
        // Only picture files are listed; layouts, databases and videos are skipped.
        assertFalse(list.toString(), list.stream().anyMatch(s -> s.endsWith(".bal") || s.endsWith(".db") || s.endsWith(".mp4")));
        assertEquals(list.size(), pf.getLength());
        assertEquals(list.get(2), pf.GetItem(2));
        pf.AddImage(anywheresoftware.b4a.objects.streams.File.getDirAssets(), "notes.png");
        pf.AddImage(Host.root() + "/DRTSLibrary/Images", "work1.jpg");
        // Selecting the second-to-last item shows the asset picture added after the populated
        // list.
        pf.setSelection(pf.getLength() - 2);
        h.settle();
        assertTrue(shown(pf.getObject()).getWidth() > 0);
        pf.PopulatePhotoFlow(Host.root().getPath(), "NoSuchFolder");
        // Populating from a missing folder leaves the carousel empty.
        assertEquals(0, pf.getLength());
    }

    @Test
    @Config(qualifiers = "w960dp-h720dp-xhdpi")
    public void mainmoduleLooksUpPeopleSettingsAndTheDevice() throws Exception {
        main m = new Host().start().on(main.class);
        mainmodule._rsdrtsrecords.ExecNonQuery("INSERT INTO Users VALUES(2, 'Cath', 'Brown', 'cathb', 'U-0002')");
        BA ba = m.activityBA;
        // A user is found by first and last name or by user name; reversed order or a first name
        // alone gives 0.
        assertEquals("2 2 1 0 0", mainmodule._getuserid(ba, "Cath Brown") + " " + mainmodule._getuserid(ba, "cathb") + " "
                + mainmodule._getuserid(ba, "Ann Smith") + " " + mainmodule._getuserid(ba, "Brown Cath") + " " + mainmodule._getuserid(ba, "Cath"));
        assertEquals("1 0", mainmodule._getcarerid(ba, "Bob Jones") + " " + mainmodule._getcarerid(ba, "Jones Bob"));
        // A missing user id gives an empty reference.
        assertEquals("U-0002|", mainmodule._getuserref(ba, 2) + "|" + mainmodule._getuserref(ba, 3));
        assertEquals(Build.SERIAL, mainmodule._getdeviceid(ba));
        assertEquals(7.5, mainmodule._getdevicephysicalsize(ba), 0.001);
        assertEquals(Host.root() + "/DRTSLibrary/Music", mainmodule._getdatasetting(ba, "MusicLibraryLocation"));
        assertTrue(mainmodule._updatedatasetting(ba, "Use Narration", "0"));
        // Updating a setting that has no row still returns true, yet reading it back gives an
        // empty string.
        assertTrue(mainmodule._updatedatasetting(ba, "No Such Setting", "0"));
        assertEquals("0|", mainmodule._getdatasetting(ba, "Use Narration") + "|" + mainmodule._getdatasetting(ba, "No Such Setting"));
        // With the settings database closed the update fails, returns false and leaves the
        // exception on the BA.
        main._rssettings.Close();
        assertFalse(mainmodule._updatedatasetting(ba, "Use Narration", "1"));
        assertTrue(m.activityBA.getLastException() != null);
    }
}
