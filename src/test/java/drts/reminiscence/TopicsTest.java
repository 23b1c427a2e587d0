/*
 * Checks the topics screen. Its coverflow lists picture paths from a library topic, a search, the
 * user's favourites, a USB folder, and local or additional content. It also checks what tapping an
 * item opens. Helpers read the coverflow through topics.mostCurrent, decode each listed file to
 * prove it draws, and read image sizes, the latest toast and the latest dialog message. Library
 * files and rows are changed on a fresh Host before start, so the screens see the change when they
 * load. favourite() adds a favourite row, before start or while the app runs, before the
 * Favourites screen is opened.
 */
package drts.reminiscence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** topics: the coverflow of a topic, a search, favourites, personal, local and additional content, and its item click. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
    static File lib(String path) {
        return new File(Host.root(), "DRTSLibrary/" + path);
    }

    static File session(String name) {
        return new File(Host.appDir(), "ImageSession/" + name);
    }

    static AdapterView<?> flow() {
        // topics.mostCurrent is the topics activity last created, so this reads the coverflow only
        // while that screen is shown.
        return topics.mostCurrent._coverflow.getObject();
    }

    /** The names of the files the coverflow shows, each a picture it can draw. */
    static List<String> shown() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flow().getCount(); i++) {
            File f = new File((String) flow().getItemAtPosition(i));
            // Every entry must decode, so a path that cannot be drawn fails here.
            assertTrue(f + " is a picture", BitmapFactory.decodeFile(f.getPath()) != null);
            names.add(f.getName());
        }
        return names;
    }

    static String size(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // decodeFile with these options fills outWidth and outHeight for the file.
        BitmapFactory.decodeFile(f.getPath(), o);
        return o.outWidth + "x" + o.outHeight;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** A favourite saved in an earlier session: the file and the library folder of its thumbnail. */
    static void favourite(String table, String file, String folder) {
        // The row's ThumbNail is the library folder, not a file; IsFav is 1 and the comment is
        // fixed.
        Host.sql("Ann/favouritemedia.db", "INSERT INTO " + table + "(FileName, IsFav, Comment, ThumbNail) VALUES(?, 1, 'Lovely', ?)", file, lib(folder).getPath());
    }

    @Test
    public void aTopicShowsAllItsPicturesResizedUnderTenAndTenDrawnFromAllOfALargerOne() throws Exception {
        Host host = new Host();
        // Adds eleven pictures, harbour10 to harbour20, as copies of one library image, each with
        // a tblImages row under Places/Harbour, so the topic holds more than ten.
        for (int i = 10; i <= 20; i++) {
            Files.copy(lib("Images/towns1.jpg").toPath(), lib("Images/harbour" + i + ".jpg").toPath());
            Host.sql("DRTSLibrary/drtslibrary.db", "INSERT INTO tblImages(FileName, Category, Topic) VALUES(?, 'Places', 'Harbour')", "harbour" + i + ".jpg");
        }
        host.start().tap("Pictures").tap("People").tap("Work");
        assertEquals("2 Random Images from the Work Topic...", host.text("label1"));
        assertEquals(List.of("work1.jpg", "work2.jpg"), shown());
        // The copies in the ImageSession folder are scaled down with their orientation kept:
        // work2's 480x640 original becomes 240x320.
        assertEquals("320x240", size(session("work1.jpg")));
        assertEquals("240x320", size(session("work2.jpg")));
        assertEquals("480x640", size(lib("Images/work2.jpg")));
        host.tap("Back").on(selection.class);

        host.tap("Back").tap("Places");
        Set<String> seen = new TreeSet<>();
        // Each of six openings shows at most ten harbour pictures, and together the openings must
        // show all eleven.
        for (int open = 0; open < 6; open++) {
            host.tap("Harbour");
            assertEquals("10 Random Images from the Harbour Topic...", host.text("label1"));
            assertTrue(shown().toString(), shown().size() <= 10 && shown().stream().allMatch(n -> n.startsWith("harbour")));
            seen.addAll(shown());
            host.tap("Back");
        }
        assertEquals("every picture of the topic can be drawn", 11, seen.size());
    }

    @Test
    public void aSearchShowsTheMatchingPicturesOrSaysThereAreNone() throws Exception {
        Host host = new Host().start().tap("Pictures");
        // The search text and OK are set up before the tap that opens the input dialog.
        host.answer("sea", "OK").tap("Search");
        assertEquals("Your Search Selection...", host.text("label1"));
        assertEquals(List.of("seaside1.jpg", "seaside2.jpg", "seaside3.jpg"), shown());

        // A search with no match shows a titled message dialog and leaves the app on categories.
        host.tap("Back").answer("spaceship", "OK").answerShowing("Cannot find what you are looking for...", "OK").tap("Search");
        assertEquals("We could not find any pictures with your search criteria in the keywords", message());
        host.on(categories.class);
    }

    @Test
    public void favouritesShowPicturesAndTheThumbnailsOfClipsAndTracks() throws Exception {
        Host host = new Host().start().tap("Pictures").tap("Favourites");
        // With no favourite rows, a toast shows and categories stays on screen.
        assertEquals("You have no favourite Pictures!", toast());
        host.on(categories.class);

        favourite("Images", "seaside2.jpg", "Images");
        favourite("Videos", "clip1.mp4", "Videos");
        favourite("Music", "music1.mp3", "Music");
        host.tap("Favourites");
        assertEquals("1 Favourite Pictures Files", host.text("label1"));
        assertEquals(List.of("seaside2.jpg"), shown());
        assertEquals("320x240", size(session("seaside2.jpg")));
        host.tap("Back").tap("Back").tap("Video").tap("Favourites");
        assertEquals("1 Favourite Video Files", host.text("label1"));
        // Clips and tracks show as .jpg thumbnails. A clip's thumbnail is copied from its library
        // folder, and a track gets the DefaultMusic.jpg asset under the track's name.
        assertEquals(List.of("clip1.jpg"), shown());
        assertArrayEquals(Files.readAllBytes(lib("Videos/clip1.jpg").toPath()), Files.readAllBytes(session("clip1.jpg").toPath()));
        host.tap("Back").tap("Back").tap("Music").tap("Favourites");
        assertEquals("1 Favourite Music Files", host.text("label1"));
        assertEquals(List.of("music1.jpg"), shown());
        assertArrayEquals(RuntimeEnvironment.getApplication().getAssets().open("DefaultMusic.jpg").readAllBytes(), Files.readAllBytes(session("music1.jpg").toPath()));

        host = new Host();
        // The favourites database is reset from the app asset and its Videos table dropped; the
        // missing table gives the same toast as no favourites.
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("favouritemedia.db"), new File(Host.root(), "Ann/favouritemedia.db").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Host.sql("Ann/favouritemedia.db", "DROP TABLE Videos");
        host.start().tap("Video").tap("Favourites");
        assertEquals("You have no favourite Video!", toast());
        host.on(categories.class);
    }

    /** The host's stand-in for a USB stick is a folder at the last mount point topics looks at, /mnt/UsbDriveB. */
    @Test
    public void personalContentShowsTheUsbPicturesOrSaysThereAreNone() throws Exception {
        Host host = new Host().start().tap("Pictures");
        host.answerShowing("Loading User Content.", "OK").tap("Personal");
        assertEquals("No user content found!\nPlease ensure your pictures are copied to a folder called 'Images' on your USB stick!", message());
        host.on(categories.class);
        assertFalse(starter._personalcontent);
        // This folder is made on the test machine's own file system and removed in the finally
        // block.
        java.nio.file.Path stick = java.nio.file.Paths.get("/mnt/UsbDriveB");
        try {
            Files.createDirectories(stick.resolve("images"));
            // a USB stick's FAT file system ignores case: "images" and "Images" are one folder
            Files.createSymbolicLink(stick.resolve("Images"), stick.resolve("images"));
            Files.copy(lib("Images/family1.jpg").toPath(), stick.resolve("images/party.jpg"));
            host.tap("Personal").on(topics.class);
            assertEquals("Your Images...", host.text("label1"));
            assertEquals(List.of("party.jpg"), shown());
        } finally {
            // The order matters: the picture, then the link, then the folders, because
            // deleteIfExists fails on a folder that is not empty. The empty string resolves to the
            // stick folder itself.
            for (String f : new String[]{"images/party.jpg", "Images", "images", ""}) Files.deleteIfExists(stick.resolve(f));
        }
    }

    @Test
    public void localContentShowsPicturesAndMakesMissingClipThumbnails() throws Exception {
        Host host = new Host().start().tap("Pictures").tap("Local");
        assertEquals("Local Pictures...", host.text("label1"));
        assertEquals(List.of("local1.jpg"), shown());
        host.tap("Back").tap("Back").tap("Video").tap("Local");
        assertEquals("Local Video...", host.text("label1"));
        // The Local video list shows a thumbnail named after local1.mp4, and the next assert
        // checks it was written into Videos/Local at 320x240.
        assertEquals(List.of("local1.jpg"), shown());
        assertEquals("320x240", size(lib("Videos/Local/local1.jpg")));
    }

    @Test
    public void additionalContentShowsItsFilesOrSaysThereAreNone() throws Exception {
        Host host = new Host();
        // Emptying only the Pictures additional folder before start leaves the Video one with
        // extra1.
        for (File f : lib("Images/Additional Content").listFiles()) f.delete();
        host.start().tap("Pictures").tap("Additional Content");
        assertEquals("You have no Additional Content!", toast());
        host.on(categories.class);
        // The empty result also clears starter._aditionalcontent.
        assertFalse(starter._aditionalcontent);
        host.tap("Back").tap("Video").tap("Additional Content");
        assertEquals("Additional Content Video...", host.text("label1"));
        assertEquals(List.of("extra1.jpg"), shown());
    }

    @Test
    public void aPictureMissingFromTheLibraryIsLoggedAndNamed() throws Exception {
        Host host = new Host();
        lib("Images/seaside3.jpg").delete();
        host.start().tap("Pictures").tap("Places").tap("Seaside");
        String images = lib("Images").getPath();
        // A missing picture is named on label2 with the folder it should be in, appended to
        // MissingImages_LOG.txt as a full path, and left out of the coverflow.
        assertEquals("File Not Found: seaside3.jpg Should be Located in: " + images, host.text("label2"));
        assertEquals(images + "/seaside3.jpg\n", Host.read(new File(Host.root(), "MissingImages_LOG.txt")));
        assertEquals(List.of("seaside1.jpg", "seaside2.jpg"), shown());
    }

    @Test
    public void tappingAnItemOpensItsViewerOrPlayer() throws Exception {
        // Item 1 is the second coverflow entry, seaside2.jpg; the filter's ThumbnailView is the
        // ImageSession folder.
        Host host = new Host().start().tap("Pictures").tap("Places").tap("Seaside").tapItem(1);
        host.on(imageviewer.class);
        assertEquals("seaside2.jpg", starter._activefilter.FileToUse);
        assertEquals(session(""), new File(starter._activefilter.ThumbnailView));
        host.tap("Exit").on(topics.class);

        // Three Backs go from topics to selection to categories to the menu.
        host.tap("Back").tap("Back").tap("Back").tap("Video").tap("Local").tapItem(0).on(videoplayer.class);
        assertEquals("local1.mp4", starter._activefilter.FileToUse);
        host.tap("Back").on(topics.class);

        // The Music favourite is added while the app runs, and the Favourites screen reads it when
        // opened.
        favourite("Music", "music1.mp3", "Music");
        host.tap("Back").tap("Back").tap("Music").tap("Favourites").tapItem(0).on(audioplayer.class);
        assertEquals("music1.mp3", starter._activefilter.FileToUse);
    }
}
