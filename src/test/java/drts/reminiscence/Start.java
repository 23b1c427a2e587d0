package drts.reminiscence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: runs the app's launcher activity `main` under Robolectric on the stand-in device (stubs/sdcard), prints
 * what the screen shows and saves a PNG of it under target/. `-Dtaps="Pictures;Places"` taps views by visible text
 * (or layout name; `#N` taps item N of the screen's list or coverflow) one after another, printing and drawing each
 * screen. Run by name, not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host host = new Host().start();
        show(host, 0);
        String taps = System.getProperty("taps", "");
        int n = 0;
        // Blank entries, such as the one after a trailing ";", are skipped. "BACK" presses Back
        // rather than tapping a view with that text.
        for (String t : taps.split(";")) {
            if (t.isBlank()) continue;
            if (t.equals("BACK")) host.back();
            else if (t.startsWith("#")) host.tapItem(Integer.parseInt(t.substring(1).trim()));
            else host.tap(t.trim());
            show(host, ++n);
        }
    }

    static void show(Host host, int n) throws Exception {
        System.out.println(host.screen());
        // The first screen is start-0.png and tap N draws start-N.png, so a later run overwrites
        // the files of an earlier one.
        File png = new File("target/start-" + n + ".png");
        host.png(png);
        System.out.println("saved " + png.getPath());
    }
}
