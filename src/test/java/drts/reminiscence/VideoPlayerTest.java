/*
 * Tests the video player screen in four areas. It checks the VideoView's playback state through
 * Robolectric's shadow, and the wake lock held only while a clip plays. It follows the favourite
 * star as it adds, edits and removes a row in the session user's Videos favourites. It checks the
 * folder each clip and favourite comes from. Helpers reach the player through
 * host.on(videoplayer.class), so they are called while that screen is current.
 */
package drts.reminiscence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    static String videos() {
        return new File(Host.root(), "DRTSLibrary/Videos").getAbsolutePath();
    }

    static VideoView video(Host host) {
        return host.on(videoplayer.class)._vv.getObject();
    }

    /** The favourite's comment, shown in the popup (hidden or not). */
    static String comment(Host host) {
        return host.on(videoplayer.class)._lbluserdesc.getText();
    }

    static int state(VideoView v) {
        return shadowOf(v).getCurrentVideoState();
    }

    static boolean awake() {
        // Awake means the latest wake lock exists and is held; a released lock or none counts as
        // asleep.
        return ShadowPowerManager.getLatestWakeLock() != null && ShadowPowerManager.getLatestWakeLock().isHeld();
    }

    /** The Videos favourites of the session user, as "FileName|Comment|ThumbNail". */
    static String favourites() {
        StringBuilder sb = new StringBuilder();
        // Each row joins its fields with |, so the expected strings are built the same way.
        for (String row : Host.rows("Ann/favouritemedia.db", "SELECT FileName || '|' || Comment || '|' || ThumbNail FROM Videos")) sb.append(row).append('\n');
        return sb.toString();
    }

    /** The player is paused and resumed in place (the notification shade pulled over it); the lock drops on pause. */
    static void leaveAndReturn(Host host) throws Exception {
        // Pauses and resumes the top activity on the host stack directly, then settles so the
        // resume work runs before the caller checks the lock.
        host.stack.get(host.stack.size() - 1).pause();
        assertFalse(awake());
        host.stack.get(host.stack.size() - 1).resume();
        host.settle();
    }

    @Test
    public void playsALibraryClipKeepsTheScreenAwakeAndPausesPlaysAndCloses() throws Exception {
        Host host = new Host().start().tap("Video").tap("Entertainment").tap("The Runaway Hat");
        VideoView v = video(host);
        assertEquals("The Runaway Hat", host.text("lbltitle"));
        assertEquals(new File(videos(), "clip1.mp4").getPath(), shadowOf(v).getVideoPath());
        assertEquals(ShadowVideoView.START, state(v));
        // Playback starts as soon as the player opens, and the wake lock is taken with it.
        assertTrue(awake());

        host.tap("Pause");
        assertEquals(ShadowVideoView.PAUSE, state(v));
        assertFalse(awake());
        leaveAndReturn(host);
        assertFalse("a paused clip lets the screen sleep on return", awake());
        host.tap("Play");
        assertEquals(ShadowVideoView.START, state(v));
        assertTrue(awake());
        leaveAndReturn(host);
        assertTrue("a playing clip keeps the screen awake on return", awake());

        // Completion is fired through the shadow's listener with a null player, and it drops the
        // lock.
        shadowOf(v).getOnCompletionListener().onCompletion(null);
        assertFalse(awake());
        // Play then Back stops the clip and returns to selection with the lock released.
        host.tap("Play").tap("Back");
        host.on(selection.class);
        assertEquals(ShadowVideoView.STOP, state(v));
        assertFalse(awake());
    }

    @Test
    public void favouriteIsAddedEditedAndRemoved() throws Exception {
        Host host = new Host().start().tap("Video").tap("Entertainment").tap("The Runaway Hat");
        host.tap("imgfav");
        assertNull("a plain tap on a non-favourite only hints", host.find("panpopup"));

        // Two answers are set up before the long tap: the add choice, then the comment with Ok.
        // The row stores the clip's library folder as ThumbNail.
        host.answer("Yes.").answer("Funny hat", "Ok").longTap("imgfav");
        assertEquals("clip1.mp4|Funny hat|" + videos() + "\n", favourites());
        assertEquals("Funny hat", comment(host));
        host.tap("imgfav");
        assertNotNull("a tap on a favourite shows its comment", host.find("panpopup"));

        host.answer("Yes Change Comment.").answer("It's a hat", "Ok").longTap("imgfav");
        assertEquals("clip1.mp4|It|s a hat|" + videos() + "\n", favourites());
        assertEquals("It's a hat", comment(host));

        // Removing deletes the row and clears the shown comment.
        host.answer("Remove Favorite.").answer("Yes, Remove.").longTap("imgfav");
        assertEquals("", favourites());
        assertEquals("", comment(host));
        host.answer("Yes.").answer("Again", "Ok").longTap("imgfav");
        assertEquals("a removed favourite can be added again", "clip1.mp4|Again|" + videos() + "\n", favourites());
    }

    @Test
    public void playsLocalAndAdditionalContentAndAFavouriteFromItsOwnFolder() throws Exception {
        Host host = new Host().start().tap("Video").tap("Local").tapItem(0);
        assertEquals(new File(videos(), "Local/local1.mp4").getPath(), shadowOf(video(host)).getVideoPath());
        assertEquals("a clip not in the library is titled by its file name", "local1.mp4", host.text("lbltitle"));
        host.answer("Yes.").answer("Our street", "Ok").longTap("imgfav");
        // The ThumbNail of a local clip is its own Local folder.
        assertEquals("local1.mp4|Our street|" + videos() + "/Local\n", favourites());

        host.tap("Back").tap("Back").tap("Additional Content").tapItem(0);
        assertEquals(new File(videos(), "Additional Content/extra1.mp4").getPath(), shadowOf(video(host)).getVideoPath());

        // Two Backs return to categories, and the favourite opens the clip from its stored folder
        // and starts it.
        host.tap("Back").tap("Back").tap("Favourites").tapItem(0);
        VideoView v = video(host);
        assertEquals(new File(videos(), "Local/local1.mp4").getPath(), shadowOf(v).getVideoPath());
        assertEquals(ShadowVideoView.START, state(v));
        assertEquals("Our street", comment(host));
        host.answer("Remove Favorite.").answer("Yes, Remove.").longTap("imgfav");
        host.answer("Yes.").answer("Our road", "Ok").longTap("imgfav");
        assertEquals("re-added from the favourites screen, it keeps its own folder", "local1.mp4|Our road|" + videos() + "/Local\n", favourites());
    }

    @Test
    public void aClipMissingFromTheLibraryIsLoggedAndClosed() throws Exception {
        Host host = new Host();
        // The clip file is deleted before start, while its library entry stays listed.
        assertTrue(new File(videos(), "clip2.mp4").delete());
        host.start().tap("Video").tap("Entertainment").tap("Custard Pie Contest");
        // The player closes at once, back to selection, logging the full path.
        host.on(selection.class);
        assertEquals(new File(videos(), "clip2.mp4").getPath(), Host.read(new File(Host.root(), "MissingImages_LOG.txt")).trim());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("File Not Found: clip2.mp4"));
        // No wake lock is left held after the failed open.
        assertFalse(awake());
    }
}
