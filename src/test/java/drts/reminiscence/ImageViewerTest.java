/*
 * Drives the picture viewer through the Host helper, which starts the app, taps views by name,
 * answers dialogs and lets pending work run through settle, then checks what the viewer shows,
 * stores and speaks. Most tests begin with openSeaside, which walks the menus to a topic's
 * coverflow, opens its first item and returns the bare file name. That name is the key the
 * assertions use to read the library and per-user databases directly through Host.rows, so every
 * test depends on the starting files under Host.root.
 */
package drts.reminiscence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** The image viewer, reached from the start through Pictures, a category and a topic's coverflow. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    /** Opens the first picture of the Seaside coverflow and returns its file name. */
    static String openSeaside(Host host) throws Exception {
        host.start().tap("Pictures").tap("Places").tap("Seaside");
        // The adapter's first entry is a path; cutting after the last slash turns a value ending
        // in /Images/seaside1.jpg into seaside1.jpg, the form stored in the FileName columns.
        String item = String.valueOf(Host.adapterView(host.top().getWindow().getDecorView()).getItemAtPosition(0));
        host.tapItem(0).on(imageviewer.class);
        return item.substring(item.lastIndexOf('/') + 1);
    }

    /**
     * A view counts as shown when Host.find can locate it by name, so a panel that is closed is
     * expected to be absent from the lookup.
     */
    static boolean shown(Host host, String name) {
        return host.find(name) != null;
    }

    @Test
    public void showsThePictureWithItsLibraryTitleAndDescription_thePinTogglesIt_aTapZoomsAroundThePoint() throws Exception {
        Host host = new Host();
        Bitmap big = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        // All three Seaside files are overwritten with 1600x1200 pictures, so the first coverflow
        // item is large whichever of them it is.
        for (int i = 1; i <= 3; i++)
            try (FileOutputStream o = new FileOutputStream(new File(Host.root(), "DRTSLibrary/Images/seaside" + i + ".jpg"))) {
                big.compress(Bitmap.CompressFormat.JPEG, 80, o);
            }
        String file = openSeaside(host);
        ImageView picture = imageviewer.mostCurrent._touchimageview1.getObject();
        // A 1600-pixel-wide file arrives as an 800-wide drawable, so the viewer loads large
        // pictures at half their width.
        assertEquals(800, picture.getDrawable().getIntrinsicWidth());
        assertFalse(shown(host, "panpopup"));
        host.tap("imgpin");
        // Tapping the pin opens the popup, whose title and description must equal the library row
        // for this file in column order.
        assertEquals(Host.rows("DRTSLibrary/drtslibrary.db", "SELECT ImageTitle, ImageDescription FROM tblImages WHERE FileName=?", file),
                List.of(host.text("lbltitle"), host.text("lbldescription")));
        host.tap("imgpin");
        assertFalse(shown(host, "panpopup"));

        Matrix before = new Matrix(picture.getImageMatrix());
        touch(picture, MotionEvent.ACTION_DOWN, 300, 200);
        touch(picture, MotionEvent.ACTION_UP, 300, 200);
        host.settle();
        Matrix after = picture.getImageMatrix();
        // A single tap zooms by 5 percent: mapRadius(1) gives the matrix scale, so a scale of 0.5
        // before must become 0.525 after.
        assertEquals(before.mapRadius(1) * 1.05f, after.mapRadius(1), 1e-3);
        // The same image coordinate must sit under the tapped view point before and after, so the
        // zoom pivots on the touch at (300, 200).
        assertEquals(imagePoint(before, 300, 200)[0], imagePoint(after, 300, 200)[0], 1e-2);
        assertEquals(imagePoint(before, 300, 200)[1], imagePoint(after, 300, 200)[1], 1e-2);

        // The opened file is replaced with a tall 600x1200 picture and reopened, so the viewer
        // loads the new size.
        try (FileOutputStream o = new FileOutputStream(new File(Host.root(), "DRTSLibrary/Images/" + file))) {
            Bitmap.createBitmap(600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, o);
        }
        host.back().tapItem(0).on(imageviewer.class);
        picture = imageviewer.mostCurrent._touchimageview1.getObject();
        RectF tall = new RectF(0, 0, picture.getDrawable().getIntrinsicWidth(), picture.getDrawable().getIntrinsicHeight());
        picture.getImageMatrix().mapRect(tall);
        // The mapped picture's centre must equal the view's centre; comparing as strings makes
        // both axes match exactly.
        assertEquals(picture.getWidth() / 2f + " " + picture.getHeight() / 2f, tall.centerX() + " " + tall.centerY());
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and event time are the same and metaState is 0; a DOWN followed by an UP at one
        // point makes a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Inverting the matrix maps a view point back to image coordinates, the fixed point a zoom
     * about the touch must keep.
     */
    static float[] imagePoint(Matrix m, float x, float y) {
        Matrix inv = new Matrix();
        m.invert(inv);
        float[] p = {x, y};
        inv.mapPoints(p);
        return p;
    }

    @Test
    public void aLocalPictureWithNoLibraryRowShowsItsFileNameAndTextFile() throws Exception {
        Host host = new Host();
        // The copy has no library row, so it exercises the fallback path for local pictures.
        Files.copy(new File(Host.root(), "DRTSLibrary/Images/Local/local1.jpg").toPath(), new File(Host.root(), "DRTSLibrary/Images/Local/local2.jpg").toPath());
        host.start();
        host.tap("Pictures").tap("Local").tapItem(0).on(imageviewer.class);
        // Without a library row the title is the file name with its extension removed.
        assertEquals("local1", host.text("lbltitle"));
        host.tap("imgpin");
        // The description comes from a text file beside the picture; trim drops any line ending it
        // carries.
        assertEquals("A picture from the local folder.", host.text("lbldescription").trim());
        host.back().tapItem(1).on(imageviewer.class);
        assertEquals("local2", host.text("lbltitle"));
        // The copied picture has no text file, so the pin that opens the description is not shown
        // at all.
        assertFalse(shown(host, "imgpin"));
    }

    @Test
    public void favourites_addWithDefaultComment_toggle_editWithApostrophe_remove_cancelStoresNothing() throws Exception {
        Host host = new Host();
        String file = openSeaside(host);
        String fav = "Ann/favouritemedia.db", q = "SELECT Comment FROM Images WHERE FileName=?";
        // The answers are given before the long tap that raises the dialogs, in the order the
        // prompts appear; cancelling the comment prompt must store no row.
        host.answer("Yes.").answer("Cancel").longTap("imgfav");
        assertEquals(List.of(), Host.rows(fav, q, file));

        // Confirming an empty comment stores the default text Favourite.
        host.answer("Yes.").answer("", "Ok").longTap("imgfav");
        assertEquals(List.of("Favourite"), Host.rows(fav, q, file));
        // A tap on a favourite opens a popup with its stored comment, and a second tap closes it.
        host.tap("imgfav");
        assertEquals("Favourite", host.text("lbluserdesc"));
        host.tap("imgfav");
        assertFalse(shown(host, "panpopup2"));

        host.answer("Yes Change Comment.").answer("It's our beach", "Ok").longTap("imgfav");
        // The apostrophe is stored as a vertical bar, and the popup turns it back into an
        // apostrophe when shown.
        assertEquals(List.of("It|s our beach"), Host.rows(fav, q, file));
        host.back().tapItem(0).tap("imgfav");
        assertEquals("It's our beach", host.text("lbluserdesc"));

        host.answer("Remove Favorite.").answer("Yes, Remove.").longTap("imgfav");
        assertEquals(List.of(), Host.rows(fav, q, file));
        host.tap("imgfav");
        // Once removed, a tap only shows a toast explaining the long-press options.
        assertEquals("Tap and Hold, for Favourite options.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void narrateSpeaksTheDescription_andNothingWhenThereIsNone() throws Exception {
        Host host = new Host();
        String file = openSeaside(host);
        host.tap("Narrate");
        // Narrate speaks the image's library description exactly.
        assertEquals(Host.rows("DRTSLibrary/drtslibrary.db", "SELECT ImageDescription FROM tblImages WHERE FileName=?", file).get(0), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // The picture reached through Additional Content has no description, so narrating it must
        // speak nothing.
        host.back().tap("Back").tap("Back").tap("Additional Content").tapItem(0).on(imageviewer.class);
        host.tap("Narrate");
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void recallWalksFivePromptsAndFinishStoresOneRow_cancelStoresNothing() throws Exception {
        Host host = new Host();
        String file = openSeaside(host);
        String q = "SELECT RecallTitle, MediaType, FileName, AssocDate, RecallTrigger, Notes, MemoryIntensity FROM RecallEvents";
        host.tap("Recall");
        // Cancelling after the first prompt discards the typed answer and writes no row.
        type(host, "abandoned").tap("Continue").tap("Cancel");
        assertEquals(List.of(), Host.rows("Ann/Recall.dbs", q));

        host.tap("Recall");
        String[] answers = {"Our trip", "Age 10", "The sand", "Buckets and spades", "Happy"};
        // Each answer is typed into the same text box; the fifth prompt ends with Finish instead
        // of Continue.
        for (String a : answers) type(host, a).tap(a.equals("Happy") ? "Finish" : "Continue");
        // One row holds the title, the fixed media type Image, the file name, and the other four
        // answers in prompt order.
        assertEquals(List.of(answers[0], "Image", file, answers[1], answers[2], answers[3], answers[4]), Host.rows("Ann/Recall.dbs", q));
        assertFalse(shown(host, "panmrecall"));
    }

    static Host type(Host host, String text) {
        ((EditText) host.find("txtmrtext")).setText(text);
        return host;
    }

    @Test
    public void recallIsHiddenWithNoDatabase_andWithOneThatCannotOpenAToastSaysSo() throws Exception {
        Host host = new Host();
        File recall = new File(Host.root(), "Ann/Recall.dbs");
        // With the per-user recall database removed, the Recall button must not appear.
        assertTrue(recall.delete());
        openSeaside(host);
        assertFalse(shown(host, "cmdrecall"));
        host.back();
        // Text long enough to be read as a header but not a database makes opening fail, which
        // also hides the button and raises a toast.
        Files.writeString(recall.toPath(), "not a database, just some text that is long enough to be read as a header");
        host.tapItem(0).on(imageviewer.class);
        assertFalse(shown(host, "cmdrecall"));
        assertEquals("Invalid Recall Database Detected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepsTheScreenAwakeWhileShown_exitAndBackReturnToTheTopic() throws Exception {
        Host host = new Host();
        openSeaside(host);
        // The viewer holds a wake lock while in front, releases it on pause and takes it again on
        // resume.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        host.stack.get(host.stack.size() - 1).pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        host.stack.get(host.stack.size() - 1).resume();
        host.settle();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Exit and Back both close the viewer onto the topic list, and leaving releases the lock.
        host.tap("Exit").on(topics.class);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        host.tapItem(0).on(imageviewer.class);
        host.back().on(topics.class);
    }
}
