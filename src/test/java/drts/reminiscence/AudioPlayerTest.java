/*
 * Each test starts a fresh Host, walks the Music menus to a track and checks the player: the
 * decoded temp file, the labels, position and seek bar, the Next, Looping and Continuous controls,
 * favourites, the volume keys and the looping background video. State is read from the app's
 * static fields (the media player, the active filter, the filter flags) and from the files and
 * databases that Host lays into external storage. Several tests change those files mid-run to
 * reach the corrupt, missing and fallback paths. Each dialog answer is queued with answer before
 * the tap that opens it.
 */
package drts.reminiscence;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    static File lib(String track) {
        return new File(Host.root(), "DRTSLibrary/Music/" + track);
    }

    static String log() {
        return ShadowLog.getLogsForTag("B4A").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    static boolean playing() {
        // Checks the object for null first, because after Exit the player object is null (asserted
        // in pausePlaySeekNextInTheRegionAndExit), and calling isPlaying on it would throw.
        return audioplayer._mediaplayer1.getObject() != null && audioplayer._mediaplayer1.getObject().isPlaying();
    }

    /** The track playing, read after the given steps. */
    static String track(Host... after) {
        // The arguments are ignored, but Java evaluates them before the body runs, so
        // track(h.tap("Next")) reads the file name only after the tap and its settle.
        return starter._activefilter.FileToUse;
    }

    @Test
    public void decodesAndPlaysTheTrackWithItsDetailsAndClosesWhenItEndsIsMissingOrWontDecode() throws Exception {
        Host h = new Host().start().tap("Music").tap("Decades").tap("1950s").tap("Seaside Rock - Johnny Sample");
        byte[] stored = Files.readAllBytes(lib("music1.mp3").toPath());
        // The app's temp copy must equal the stored file with one added to every byte, wrapping in
        // Java byte arithmetic (127 becomes -128).
        for (int i = 0; i < stored.length; i++) stored[i]++;
        assertArrayEquals(stored, Files.readAllBytes(new File(Host.appDir(), "TEMP_TRACK.mp3").toPath()));
        // Passing the log as the message prints the whole B4A log when the details are missing.
        assertTrue(log(), log().contains("Artist Johnny Sample\nSong Seaside Rock\nYear 1950"));
        assertTrue(playing());
        assertEquals("Johnny Sample Seaside Rock 1950", h.text("lblartist") + " " + h.text("lbltrackinfo") + " " + h.text("lbldecade"));
        assertNull(h.find("Next"));
        assertNull(h.find("Continuous"));
        assertEquals("Position: 0:00 (0:02)", h.text("lblposition"));
        h.settle(1000);
        assertEquals("Position: 0:01 (0:02)", h.text("lblposition"));
        // One second into a two-second track, the bar is expected at 50 give or take 5.
        assertEquals(50, ((SeekBar) h.find("barposition")).getProgress(), 5);
        // Two more seconds runs past the end of the track, so the player closes and the track list
        // is back on top.
        h.settle(2000);
        h.on(audioselector.class);

        // Two bytes cannot be decoded as a track, so the next play shows the corrupt-file dialog;
        // its OK is queued before the tap.
        Files.write(lib("music1.mp3").toPath(), new byte[2]);
        h.answer("OK").tap("Seaside Rock - Johnny Sample");
        assertEquals("Corrupt Music File", Host.dialogTitle());
        h.on(audioselector.class);

        // With the file gone, no dialog is answered: the player closes and the path is appended to
        // MissingImages_LOG.txt.
        Files.delete(lib("music1.mp3").toPath());
        h.tap("Seaside Rock - Johnny Sample").on(audioselector.class);
        assertTrue(Host.read(new File(Host.root(), "MissingImages_LOG.txt")).contains("DRTSLibrary/Music/music1.mp3"));
    }

    @Test
    public void pausePlaySeekNextInTheRegionAndExit() throws Exception {
        Host h = new Host().start().tap("Music").tap("Regional").tap("Scotland").tap("Highland Hop - The Placeholders");
        h.tap("Pause");
        assertFalse(playing());
        // Pause also pauses the background video view.
        assertEquals(ShadowVideoView.PAUSE, shadowOf(audioplayer.mostCurrent._vv.getObject()).getCurrentVideoState());
        String at = h.text("lblposition");
        h.settle(1000);
        assertEquals(at, h.text("lblposition"));
        h.tap("Play");
        assertTrue(playing());
        assertNotNull(h.find("Pause"));
        SeekBar bar = (SeekBar) h.find("barposition");
        // Calls the listener as a user drag to 10 (fromUser true), the way the app sees a real
        // seek.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 10, true);
        h.settle(100);
        // Expected position is a tenth of the duration plus the 100 ms settle, within 60 ms; for a
        // 2000 ms track that is 300 ms.
        assertEquals(audioplayer._mediaplayer1.getDuration() * 0.1 + 100, audioplayer._mediaplayer1.getPosition(), 60);

        java.util.Set<String> picked = new java.util.TreeSet<>();
        // Next is random, so it is tapped up to 20 times until both region tracks have been seen;
        // the TreeSet sorts them so toString is fixed.
        for (int i = 0; i < 20 && picked.size() < 2; i++) picked.add(track(h.tap("Next")));
        assertEquals("[music1.mp3, music2.mp3]", picked.toString());
        assertTrue(playing());
        h.tap("Exit").on(regionalselector.class);
        assertNull(audioplayer._mediaplayer1.getObject());
    }

    @Test
    public void loopingAndContinuousExcludeEachOtherAndContinuousKeepsToTheTopic() throws Exception {
        Host h = new Host().start().tap("Music").tap("Decades").tap("1950s").tap("Shuffle");
        // Looping and Continuous hide each other's checkbox while on.
        h.tap("Looping");
        assertEquals("Looping ON", h.text("chklooping"));
        assertNull(h.find("chkcontinuous"));
        // Three seconds is past the track's end; with Looping on it must still be playing.
        h.settle(3000);
        assertTrue(playing());
        h.tap("Looping ON").tap("Continuous");
        assertEquals("Continuous ON", h.text("chkcontinuous"));
        assertNull(h.find("chklooping"));
        h.settle(3000);
        h.on(audioplayer.class);
        // With Continuous, the next track comes from the 1950s filter, which holds two tracks.
        assertTrue(log().contains("Number of tracks in the filter: 2"));
        assertTrue(track().equals("music1.mp3") || track().equals("music2.mp3"));
    }

    @Test
    public void genreWithTheArtistAndDecadeFiltersDroppingTheArtistWhenFewTracksRemain() throws Exception {
        Host h = new Host().start().tap("Music").tap("Genre").tap("Rock and Roll").tap("Shuffle").tap("Continuous");
        String decade = h.text("lbldecade");
        // Each Yes is queued before the tap on the label that asks whether to filter by it, first
        // artist then decade.
        h.answer("Yes").tap("lblartist").answer("Yes").tap("lbldecade");
        assertTrue(audioplayer._filterartist && audioplayer._filterdecade);
        h.tap("Next");
        // Artist plus decade leave one track, so the app warns and drops the artist filter but
        // keeps the decade.
        assertTrue(log().contains("Number of tracks in the filter: 1"));
        assertEquals("Limited Tracks Available", Host.dialogTitle());
        assertFalse(audioplayer._filterartist);
        h.tap("OK");
        for (int i = 0; i < 6; i++) assertEquals(decade, h.tap("Next").text("lbldecade"));
        // Answering No clears the decade filter; the loop then taps Next up to 20 times until a
        // track from another decade plays.
        h.answer("No").tap("lbldecade");
        for (int i = 0; i < 20 && h.text("lbldecade").equals(decade); i++) h.tap("Next");
        assertNotEquals(decade, h.text("lbldecade"));
    }

    @Test
    public void nextFromTheSearchListAndANextTrackMissingFromTheLibrary() throws Exception {
        Host h = new Host().start().tap("Music").answer("Johnny", "OK").tap("Search").tap("Shuffle");
        // The search for Johnny finds music1.mp3 and music3.mp3, so Next must play whichever of
        // the two did not start.
        String first = track(), other = first.equals("music1.mp3") ? "music3.mp3" : "music1.mp3";
        assertEquals(other, track(h.tap("Next")));
        assertEquals("Johnny Sample", h.text("lblartist"));
        assertEquals(first, track(h.tap("Next")));
        // Deleting the track that Next will pick next makes the app report the missing file with
        // its dialog and close the player.
        Files.delete(lib(other).toPath());
        h.answer("OK").tap("Next");
        assertEquals("SD Card Upgrade Required.", Host.dialogTitle());
        h.on(audioselector.class);
    }

    @Test
    public void favouritesNotInTheLibraryCloseAndContinuousFallsBackToTheCategory() throws Exception {
        Host h = new Host().start();
        // Adds one favourite with no file in the library and one that exists, with its comment.
        Host.sql("Ann/favouritemedia.db", "INSERT INTO Music(FileName, IsFav, Comment, ThumbNail) VALUES ('gone.mp3', 1, 'Old', ''), ('music1.mp3', 1, 'Loved', '')");
        h.tap("Music").tap("Favourites");
        // The missing favourite closes back to the cover flow and is written to the missing-files
        // log.
        cover(h, "gone.jpg").on(topics.class);
        assertTrue(Host.read(new File(Host.root(), "MissingImages_LOG.txt")).contains("DRTSLibrary/Music/gone.mp3"));

        cover(h, "music1.jpg").on(audioplayer.class);
        assertEquals("Loved", audioplayer.mostCurrent._lbluserdesc.getText());
        assertNull(h.find("Next"));
        // Favourites give the Continuous filter no tracks, so the player stops and returns to
        // topics.
        h.tap("Continuous").settle(3000);
        h.on(topics.class);
        assertTrue(log().contains("Number of tracks in the filter: 0"));
        assertFalse(playing());
        // With the track's Category cleared in the library, Continuous keeps playing music1.mp3.
        main._rslibrary.ExecNonQuery("UPDATE tblMusic SET Category='' WHERE FileName='music1.mp3'");
        cover(h, "music1.jpg").on(audioplayer.class);
        h.tap("Continuous").settle(3000);
        h.on(audioplayer.class);
        assertEquals("music1.mp3", track());
        assertTrue(playing());
    }

    static Host cover(Host h, String picture) throws Exception {
        AdapterView<?> flow = topics.mostCurrent._coverflow.getObject();
        for (int i = 0; i < flow.getCount(); i++)
            if (String.valueOf(flow.getItemAtPosition(i)).endsWith("/" + picture)) flow.performItemClick(null, i, i);
        h.settle();
        return h;
    }

    @Test
    public void favouriteStarVolumeKeysAndBackgroundVideo() throws Exception {
        Host h = new Host().start().tap("Music").tap("Decades").tap("1960s").tap("Harbour Lights - The Placeholders").tap("Looping");
        h.tap("imgfav");
        // A short tap only shows a hint; the favourite menu opens on a long tap.
        assertEquals("Tap and Hold, for Favourite options.", ShadowToast.getTextOfLatestToast());
        // Both answers are queued before the long tap; each keeps retrying until a dialog showing
        // its own button appears, so the menu choice is made before the comment box is filled.
        h.answer("Yes.").answer("Lovely", "Ok").longTap("imgfav");
        assertEquals("Lovely", comment());
        // assertSame compares bitmaps by identity with the app's own icon objects.
        assertSame(audioplayer._favicon.getObject(), icon(h));
        h.tap("imgfav");
        assertEquals("Lovely", h.text("lbluserdesc"));
        h.answer("Yes Change Comment.").answer("Still lovely", "Ok").longTap("imgfav");
        assertEquals("Still lovely", comment());
        h.answer("Remove Favorite.").answer("Yes, Remove.").longTap("imgfav");
        assertNull(comment());
        assertSame(audioplayer._nonfav.getObject(), icon(h));

        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        h.key(KeyEvent.KEYCODE_VOLUME_UP);
        // Volume up is expected to raise the music stream by two, then volume down to lower it by
        // one.
        assertEquals(volume + 2, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        h.key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(volume + 1, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        VideoView vv = audioplayer.mostCurrent._vv.getObject();
        ShadowVideoView video = shadowOf(vv);
        assertTrue(video.getVideoPath().endsWith("/PlayerLoop.mp4"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Each pause before the callback means START afterwards proves the video was restarted.
        vv.pause();
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        vv.pause();
        assertTrue(video.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, MediaPlayer.MEDIA_ERROR_IO));
        assertEquals("Unable to read Video File.", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // After the error the video restarts and its error listener is cleared.
        assertNull(video.getOnErrorListener());
    }

    static String comment() {
        List<String> rows = Host.rows("Ann/favouritemedia.db", "SELECT Comment FROM Music WHERE FileName = 'music4.mp3'");
        // Null when music4.mp3 has no favourite row, as after removal.
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Object icon(Host h) {
        return ((BitmapDrawable) ((ImageView) h.find("imgfav")).getDrawable()).getBitmap();
    }
}
