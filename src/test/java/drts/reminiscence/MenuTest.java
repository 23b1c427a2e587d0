/*
 * Drives the launcher menu on a Host device and checks each way out of it. A session word written
 * before start opens a media section directly. The media buttons open the categories screen with a
 * matching filter and activity name. The helper buttons launch another package, or show a toast
 * when it is absent. Exit and Back end the run. Tests that expect the run to end assert
 * ExitApplicationError and then read the setup log and DARTConfig.txt through StartupTest's
 * helpers.
 */
package drts.reminiscence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.keywords.Common.ExitApplicationError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void autoSessionOpensItsSection() throws Exception {
        // Each pair is the session word written to REMSession.txt and the label the opened
        // categories screen must show.
        for (String[] s : new String[][]{{"IMAGES", "Pictures"}, {"VIDEO", "Video"}, {"MUSIC", "Music"}}) {
            // Each pass gets a fresh device through session(), so the session word is in place
            // before this start.
            Host host = session(s[0]).start();
            host.on(categories.class);
            assertEquals(s[1], host.text("lblcategory"));
            assertTrue(StartupTest.lastLine().startsWith("REM-INITIALIZATION-COMPLETE"));
        }
    }

    @Test
    public void autoMusicNeedsTheMusicLibrary() throws Exception {
        Host host = session("MUSIC");
        // Deleting only Conf.dat keeps the Music folder and leads to the update dialog; deleting
        // the whole folder below leads to the access dialog instead.
        assertTrue(new File(StartupTest.lib(), "Music/Conf.dat").delete());
        // OK is set up before start as the reply to the dialog whose title ends() then checks.
        ends(host.answer("OK"), "An Update May Be Required");

        host = session("MUSIC");
        StartupTest.delete(new File(StartupTest.lib(), "Music"));
        ends(host.answer("OK"), "Cannot Access The DRTSLibrary");
    }

    /**
     * Starts the host expecting the run to end, then checks the latest dialog title, that no
     * DARTConfig.txt was written, and that the log records a failed initialization and no
     * completed one.
     */
    static void ends(Host host, String message) throws Exception {
        assertThrows(ExitApplicationError.class, host::start);
        assertEquals(message, Host.dialogTitle());
        assertFalse(StartupTest.config().exists());
        assertTrue(StartupTest.log(), StartupTest.log().contains("REM-INITIALIZATION-FAILED"));
        assertFalse(StartupTest.log().contains("REM-INITIALIZATION-COMPLETE"));
    }

    @Test
    public void unknownAutoSessionOpensNothing() throws Exception {
        // A section word the app does not know leaves it on the menu.
        Host host = session("RADIO").start();
        host.on(main.class);
        assertNull(host.find("Pictures"));
        // Only the menu is on the stack, so no section screen was pushed.
        assertEquals(1, host.stack.size());
        assertTrue(StartupTest.lastLine().startsWith("REM-INITIALIZATION-COMPLETE"));
    }

    @Test
    public void mediaButtonsOpenTheirSection() throws Exception {
        Host host = new Host().start();
        // Each pair is the button text and the value starter._activeactivity takes; the Video
        // button records "Videos" while its label and media type read "Video".
        for (String[] b : new String[][]{{"Pictures", "Pictures"}, {"Music", "Music"}, {"Video", "Videos"}}) {
            host.tap(b[0]).on(categories.class);
            assertEquals(b[0], host.text("lblcategory"));
            assertEquals(b[0], starter._activefilter.MediaType);
            assertEquals(b[1], starter._activeactivity);
            // Back returns to the menu, so each button is tapped from main.
            host.back().on(main.class);
        }
    }

    @Test
    public void helperAppsStartByPackage() throws Exception {
        // Each pair is the button text and the package its launch intent must name.
        String[][] apps = {{"Poetry", "DRTS.Poetry"}, {"Radio Shows", "DRTS.RadioShows"}, {"Famous Speeches", "DRTS.Speeches"}, {"Relaxation", "DRTS.Relaxation"}};
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] a : apps) {
            // A MAIN/LAUNCHER filter is registered for each package so the launch resolves;
            // without one the tap shows the failure toast tested below.
            ComponentName c = new ComponentName(a[1], a[1] + ".main");
            pm.addActivityIfNotPresent(c);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(c, launcher);
        }
        Host host = new Host().start();
        for (String[] a : apps) {
            host.tap(a[0]);
            // host.outside collects the intents sent outside the app, and the latest one must name
            // this button's package.
            assertEquals(a[1], host.outside.get(host.outside.size() - 1).getComponent().getPackageName());
        }
        assertEquals(4, host.outside.size());
        // Helper taps also set starter._activeactivity, and after the last tap it reads
        // "Relaxation Music".
        assertEquals("Relaxation Music", starter._activeactivity);
    }

    @Test
    public void helperAppMissingShowsItsToast() throws Exception {
        // No package is registered here, so the launch fails: the toast names the button, and no
        // intent leaves the app.
        Host host = new Host().start().tap("Famous Speeches");
        assertEquals("Failed to launch Famous Speeches!  Is it installed?", ShadowToast.getTextOfLatestToast());
        assertTrue(host.outside.isEmpty());
        host.on(main.class);
    }

    @Test
    public void exitRemovesTheRootLibraryCopyAndEnds() throws Exception {
        Host host = new Host().start();
        // An empty drtslibrary.db in the root folder is enough for Exit to find and remove.
        File copy = new File(Host.root(), "drtslibrary.db");
        Files.writeString(copy.toPath(), "");
        assertThrows(ExitApplicationError.class, () -> host.tap("Exit"));
        assertFalse(copy.exists());
        assertTrue(host.top().isFinishing());
    }

    @Test
    public void menuResumeAndPause() throws Exception {
        // back from a section: the resume closes its activity log
        Host host = new Host().start().tap("Pictures").back();
        host.on(main.class);
        // After Back, the empty activity name shows that resume closed the section's log.
        assertEquals("", starter._activeactivity);
        // the exit flag set while away: the menu finishes on resume, and that user close ends the run
        host.tap("Video");
        // The exit flag is set while the section is open, so the menu finishes when Back resumes
        // it.
        starter._exitapp = true;
        assertThrows(ExitApplicationError.class, host::back);
        // Back on the menu ends the run
        Host again = new Host().start();
        assertThrows(ExitApplicationError.class, again::back);
    }

    /**
     * Writes the section word into REMSession.txt in the device root on a device with no earlier
     * setup log; the caller starts the returned host.
     */
    static Host session(String section) throws Exception {
        Host host = StartupTest.device();
        Files.writeString(new File(Host.root(), "REMSession.txt").toPath(), section);
        return host;
    }
}
