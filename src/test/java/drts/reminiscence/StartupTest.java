package drts.reminiscence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void startsToTheMainMenu() throws Exception {
        Host host = new Host().start();
        host.on(main.class);
        for (String b : new String[]{"Pictures", "Music", "Video", "Poetry", "Radio Shows", "Famous Speeches", "Relaxation", "Exit"})
            assertNotNull(b + "\n" + host.screen(), host.find(b));
        assertTrue(Host.read(new File(Host.root(), "REMSetupLog.txt")).trim().startsWith("REM-INITIALIZATION-"));
        String log = Host.read(new File(Host.root(), "REMSetupLog.txt")).trim();
        assertTrue(log, log.substring(log.lastIndexOf('\n') + 1).startsWith("REM-INITIALIZATION-COMPLETE"));
        assertEquals("Ann", starter._activesession.UserName);
    }
}
