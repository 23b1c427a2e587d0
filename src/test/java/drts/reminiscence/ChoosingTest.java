/*
 * Each test starts a fresh Host, taps menus by their visible text and checks the activity on top
 * with on, the rows in each list, label texts, dialog titles and toasts. The picture tests also
 * read the four content flags that the app keeps on starter.
 */
package drts.reminiscence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing what to see and hear: categories, selection, search, regions and the track list, from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ChoosingTest {
    static List<String> rows(Host host, String list) {
        ViewGroup g = (ViewGroup) host.find(list);
        List<String> r = new ArrayList<>();
        // Only the child views currently laid out are read, in screen order.
        for (int i = 0; i < g.getChildCount(); i++) r.add(((TextView) g.getChildAt(i)).getText().toString());
        return r;
    }

    static String flags() {
        // Joins the four flags in a fixed order, so "falsefalsetruefalse" means only Local is set.
        return "" + starter._loadfavmedia + starter._personalcontent + starter._localcontent + starter._aditionalcontent;
    }

    @Test
    public void picturesCategoryTopicOpensItsPicturesAndBackReturns() throws Exception {
        Host host = new Host().start().tap("Pictures");
        assertEquals(Arrays.asList("People", "Places", "Favourites", "Personal", "Local", "Additional Content"), rows(host, "lstcategories"));
        host.tap("Places");
        assertEquals(Arrays.asList("Seaside", "Towns"), rows(host, "lsttopics"));
        host.tap("Towns").on(topics.class);
        assertEquals("2 Random Images from the Towns Topic...", host.text("label1"));
        // Back is left both by its button and by the back key.
        host.tap("Back").on(selection.class);
        host.back().on(categories.class);
        host.tap("Back").on(main.class);
    }

    @Test
    public void eachPictureChoiceSetsItsFlagAndClearsTheOthers() throws Exception {
        Host host = new Host().start().tap("Pictures").tap("Favourites");
        // With no picture favourites the toast shows and the screen stays on categories, but the
        // favourites flag remains set.
        assertEquals("You have no favourite Pictures!", ShadowToast.getTextOfLatestToast());
        assertEquals("truefalsefalsefalse", flags());
        host.on(categories.class);
        // OK is queued before the tap that shows the loading dialog.
        host.answer("OK").tap("Personal").on(categories.class);
        assertEquals("Loading User Content.", Host.dialogTitle());
        assertEquals("falsefalsefalsefalse", flags()); // topics clears Personal when no USB stick holds pictures
        host.tap("Local").on(topics.class);
        assertEquals("falsefalsetruefalse", flags());
        assertEquals("Local Pictures...", host.text("label1"));
        host.tap("Back").tap("Additional Content").on(topics.class);
        assertEquals("falsefalsefalsetrue", flags());
        assertEquals("Additional Content Pictures...", host.text("label1"));
        host.tap("Back").tap("People").tap("Family").on(topics.class);
        assertEquals("falsefalsefalsefalse", flags());
        assertEquals("2 Random Images from the Family Topic...", host.text("label1"));
    }

    @Test
    public void pictureSearchOpensTheMatchesOrSaysNoneWithTheKeywordAsAParameter() throws Exception {
        // Local sets its flag before the search, so the all-false result shows that the search
        // clears it.
        Host host = new Host().start().tap("Pictures").tap("Local").tap("Back");
        host.answer("sea", "OK").tap("Search").on(topics.class);
        assertEquals("Your Search Selection...", host.text("label1"));
        assertEquals("falsefalsefalsefalse", flags());
        // An apostrophe in the keyword must not break the search: it runs, finds nothing and shows
        // the not-found dialog, whose OK is queued second.
        host.tap("Back").answer("sea'side", "OK").answer("OK").tap("Search").on(categories.class);
        assertEquals("Cannot find what you are looking for...", Host.dialogTitle());
    }

    @Test
    public void anEmptyKeywordSearchesNothing() throws Exception {
        Host host = new Host().start().tap("Music");
        host.answer("  ", "OK").tap("Search").on(categories.class);
        assertEquals("Please enter something to search for!", ShadowToast.getTextOfLatestToast());
        // Only a toast appears; no dialog with OK follows.
        assertNull(host.find("OK"));
    }

    @Test
    public void musicTopicListsTracksWithShuffleFirstAndPlaysThem() throws Exception {
        Host host = new Host().start().tap("Music");
        assertEquals(Arrays.asList("Decades", "Genre", "Regional", "Favourites"), rows(host, "lstcategories"));
        host.tap("Decades").tap("1950s").on(audioselector.class);
        assertEquals(Arrays.asList("Shuffle", "Highland Hop - The Placeholders", "Seaside Rock - Johnny Sample"), rows(host, "lsttracks"));
        host.tap("Shuffle").on(audioplayer.class);
        // The message shows the chosen file when the check fails.
        assertTrue(starter._activefilter.FileToUse, Arrays.asList("music1.mp3", "music2.mp3").contains(starter._activefilter.FileToUse));
        assertNotNull(host.find("Next"));
        host.tap("Exit").tap("Seaside Rock - Johnny Sample").on(audioplayer.class);
        assertEquals("Seaside Rock", host.text("lbltrackinfo"));
        // Next appears only when playback starts from Shuffle, not from a single track.
        assertNull(host.find("Next"));
        host.tap("Exit").back().on(selection.class);
        host.back().tap("Genre");
        assertEquals(Arrays.asList("Rock and Roll"), rows(host, "lsttopics"));
        host.tap("Rock and Roll");
        assertEquals(5, rows(host, "lsttracks").size());
        host.tap("Back").tap("Back").on(categories.class);
    }

    @Test
    public void musicSearchFillsTheListTheNextTrackDrawsFrom() throws Exception {
        Host host = new Host().start().tap("Music");
        host.answer("johnny", "OK").tap("Search").on(audioselector.class);
        assertEquals(Arrays.asList("Shuffle", "Seaside Rock - Johnny Sample", "Valley Twist - Johnny Sample"), rows(host, "lsttracks"));
        host.tap("Shuffle").on(audioplayer.class);
        String first = starter._activefilter.FileToUse;
        host.tap("Next");
        // Next draws from the search results, so it plays whichever of the two found tracks did
        // not start.
        assertEquals(first.equals("music1.mp3") ? "music3.mp3" : "music1.mp3", starter._activefilter.FileToUse);
        host.tap("Exit").back().on(categories.class);
    }

    @Test
    public void regionalTracksPlayInShuffleAndNextStaysInTheRegion() throws Exception {
        Host host = new Host().start().tap("Music").tap("Regional");
        host.on(regionalselector.class);
        host.tap("Wales");
        assertEquals(Arrays.asList("Harbour Lights - The Placeholders", "Valley Twist - Johnny Sample"), rows(host, "lstcitylist"));
        host.tap("Valley Twist - Johnny Sample").on(audioplayer.class);
        assertEquals("Valley Twist", host.text("lbltrackinfo"));
        for (int i = 0; i < 3; i++) {
            host.tap("Next");
            // Each Next stays among the two Wales tracks.
            assertTrue(starter._activefilter.FileToUse, Arrays.asList("music3.mp3", "music4.mp3").contains(starter._activefilter.FileToUse));
        }
        host.tap("Exit").on(regionalselector.class);
        host.back().on(categories.class);
    }

    @Test
    public void videoCategoryClipPlaysInTheVideoPlayer() throws Exception {
        Host host = new Host().start().tap("Video");
        assertEquals(Arrays.asList("Entertainment", "Favourites", "Local", "Additional Content"), rows(host, "lstcategories"));
        // Video has no Search button.
        assertNull(host.find("Search"));
        host.tap("Entertainment");
        assertEquals(Arrays.asList("Custard Pie Contest", "The Runaway Hat"), rows(host, "lsttopics"));
        host.tap("The Runaway Hat").on(videoplayer.class);
        assertEquals("The Runaway Hat", host.text("lbltitle"));
        android.widget.VideoView vv = host.on(videoplayer.class)._vv.getObject();
        // The clip must be playing and its path must come from the library's Videos folder.
        assertTrue(vv.isPlaying() && shadowOf(vv).getVideoPath().endsWith("DRTSLibrary/Videos/clip1.mp4"));
        host.tap("Back").on(selection.class);
        host.tap("Back").back().on(main.class);
    }
}
