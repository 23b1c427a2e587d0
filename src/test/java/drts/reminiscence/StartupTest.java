/*
 * Checks how the app starts on a Host device. The main menu appears with session values and
 * narration read from the settings databases. The start is refused when the licence or session
 * file is missing. The library is found through DARTConfig.txt, a mount-point scan or a folder
 * dialog. The library database is downloaded, copied or rejected. Most tests begin with device(),
 * which deletes the setup log so that log() and lastLine() read only this start. LibraryHost
 * replaces the JVM's default proxy selector and HTTPS socket factory for one test, and its close()
 * puts them back.
 */
package drts.reminiscence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.keywords.Common.ExitApplicationError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void startsToTheMainMenu() throws Exception {
        Host host = new Host();
        // Narration is set in DRTSSettings.db before start: '0' is read as starter._usenarration
        // 0, and NULL, set later, as 1.
        narration("'0'");
        host.start();
        host.on(main.class);
        for (String b : new String[]{"Pictures", "Music", "Video", "Poetry", "Radio Shows", "Famous Speeches", "Relaxation", "Exit"})
            assertNotNull(b + "\n" + host.screen(), host.find(b));
        String log = log();
        assertTrue(log, lastLine().startsWith("REM-INITIALIZATION-COMPLETE"));
        assertEquals("Ann", starter._activesession.UserName);
        // The session user, carer and ID are all recorded on one log line.
        assertTrue(log, log.contains("Session Variables: UserName=Ann CarerName=Bob SessionID=42"));
        // Start creates a favourites database in a folder named after the session user.
        assertTrue(new File(Host.root(), "Ann/favouritemedia.db").isFile());
        assertTrue(new File(Host.appDir(), "PlayerLoop.mp4").isFile());
        assertTrue(log, log.contains("drtslibrary.db Was Updated From SD Card"));
        assertEquals(lib() + "/Music", main._musiclibraryloc);
        assertEquals(0, starter._usenarration);
        // A second device on the same root restarts with the setting NULL.
        host = device();
        narration("NULL");
        host.start().on(main.class);
        assertEquals(1, starter._usenarration);
    }

    static void narration(String value) {
        // value goes into the SQL as given, so callers pass a quoted literal such as '0' or the
        // keyword NULL.
        Host.sql("DRTSSettings.db", "UPDATE SystemSettings SET SettingValue=" + value + " WHERE SettingName='Use Narration'");
    }

    @Test
    public void refusedStarts() throws Exception {
        Host host = device();
        // An empty IntConfFile.txt is enough to fail the licence check, and that happens before
        // any setup log text is written.
        Files.writeString(new File(Host.root(), "IntConfFile.txt").toPath(), "");
        host.answer("OK");
        assertThrows(ExitApplicationError.class, host::start);
        assertEquals("Licence Key Not Found.", Host.dialogTitle());
        assertEquals("", log());
        // The file is removed so the next start on this root is not refused.
        assertTrue(new File(Host.root(), "IntConfFile.txt").delete());

        host = device();
        // Without DRTSSession.txt the run ends with nothing logged and no dialog checked.
        assertTrue(new File(Host.root(), "DRTSSession.txt").delete());
        assertThrows(ExitApplicationError.class, host::start);
        assertEquals("", log());
    }

    @Test
    public void libraryLocatedBySearchOrFolderDialog() throws Exception {
        // empty DARTConfig.txt: the mount-point scan finds <mount point>/<entry>/DRTSLibrary
        Host host = device();
        // The copy is placed beside the root folder, in its parent, and not where DARTConfig.txt
        // points.
        File near = new File(Host.root().getParentFile(), "DRTSLibrary");
        Files.writeString(config().toPath(), "");
        Host.copyTree(lib().toPath(), near.toPath());
        try {
            host.start();
        } finally {
            delete(near);
        }
        located(host, near);

        // no DARTConfig.txt: the user taps down to the library in the folder dialog
        host = device();
        assertTrue(config().delete());
        // Each name element of the library path, from the top, is set up as a folder-dialog item
        // to tap; Ok then accepts the folder reached.
        for (Path p : lib().toPath()) host.answerItem(p.toString());
        host.answer("Ok").start();
        located(host, lib());
    }

    static void located(Host host, File lib) throws Exception {
        assertNotNull(host.screen(), host.find("Pictures"));
        // The folder that was found is written back to DARTConfig.txt as its whole text.
        assertEquals(lib.getPath(), Host.read(config()));
        assertEquals(lib + "/Images", main._imagelibraryloc);
        // Once the library is found, its database is present in the app folder.
        assertTrue(new File(Host.appDir(), "drtslibrary.db").isFile());
        assertTrue(log(), lastLine().startsWith("REM-INITIALIZATION-COMPLETE"));
    }

    @Test
    public void libraryNotLocated() throws Exception {
        // DARTConfig.txt names a folder that is not there; the user picks a folder outside the library
        Host host = device();
        // The configured folder is missing, so the folder dialog opens. Ok accepts a folder
        // outside the library, and OK closes the failure dialog.
        Files.writeString(config().toPath(), Host.root() + "/Gone/DRTSLibrary");
        host.answer("Ok").answer("OK");
        fails(host::start);
        assertEquals("Cannot Find The Main Library", Host.dialogTitle());

        // the folder dialog cancelled
        host = device();
        Files.writeString(config().toPath(), "");
        // With an empty config file, Cancel in the folder dialog ends the search the same way.
        host.answer("Cancel").answer("OK");
        fails(host::start);
        assertEquals("Cannot Find The Main Library", Host.dialogTitle());
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void libraryDatabaseDownloaded() throws Exception {
        // An empty SQLite database made through Android's API gives bytes the app can open, and
        // those bytes are what the server returns.
        File db = new File(Host.root().getParentFile(), "served.db");
        SQLiteDatabase.openOrCreateDatabase(db, null).close();
        byte[] served = Files.readAllBytes(db.toPath());
        Host host = device();
        // With REMDEV.txt present the library database is downloaded. Without it, it is copied
        // from the library folder, as in the second part of libraryDatabaseMissingOrUnreadable.
        Files.writeString(new File(Host.root(), "REMDEV.txt").toPath(), "");
        try (LibraryHost h = new LibraryHost(served)) {
            host.start();
            // The download runs on another thread, so the looper is run until the menu shows or 20
            // seconds pass.
            settleUntil(host, () -> host.find("Pictures") != null);
        }
        assertNotNull(host.screen(), host.find("Pictures"));
        // The app folder's database must hold exactly the served bytes.
        assertArrayEquals(served, Files.readAllBytes(new File(Host.appDir(), "drtslibrary.db").toPath()));
        assertTrue(log(), lastLine().startsWith("REM-INITIALIZATION-COMPLETE"));
    }

    @Test
    public void libraryDatabaseMissingOrUnreadable() throws Exception {
        // the download fails: its toast, then no library database
        Host offline = device();
        Files.writeString(new File(Host.root(), "REMDEV.txt").toPath(), "");
        // With null, the server answers the tunnel with 502, so the download fails.
        try (LibraryHost h = new LibraryHost(null)) {
            fails(() -> {
                offline.start();
                // The supplier never holds, so the loop runs until the failure ends the run by
                // throwing out of settle, or until 20 seconds pass.
                settleUntil(offline, () -> false);
            });
        }
        assertEquals("DRTSLibrary.db download Failed!", ShadowToast.getTextOfLatestToast());
        assertTrue(log(), log().contains("drtslibrary.db missing..."));

        // the content path's copy is no database
        Host host = device();
        assertTrue(new File(Host.root(), "REMDEV.txt").delete());
        // Without REMDEV.txt the database comes from the library folder, here a text file that
        // cannot open as a database.
        Files.writeString(new File(lib(), "drtslibrary.db").toPath(), "not a database");
        fails(host::start);
        assertTrue(log(), log().contains("drtslibrary.db failed to initilaize..."));
    }

    /** The sample device, without the setup log of an earlier start. */
    static Host device() throws Exception {
        Host host = new Host();
        new File(Host.root(), "REMSetupLog.txt").delete();
        return host;
    }

    static File lib() {
        return new File(Host.root(), "DRTSLibrary");
    }

    static File config() {
        return new File(Host.root(), "DARTConfig.txt");
    }

    static String log() throws Exception {
        return Host.read(new File(Host.root(), "REMSetupLog.txt"));
    }

    static String lastLine() throws Exception {
        String log = log().trim();
        // A one-line log gives lastIndexOf -1, so the whole text is the last line; trim first
        // drops the trailing newline.
        return log.substring(log.lastIndexOf('\n') + 1);
    }

    /** The run ends, and no line after the ExitApplication that ends it runs: the log ends with the failure. */
    static void fails(org.junit.function.ThrowingRunnable run) throws Exception {
        assertThrows(ExitApplicationError.class, run);
        // The failure line must be the last one, so no setup step ran after the exit.
        assertTrue(log(), lastLine().startsWith("REM-INITIALIZATION-FAILED"));
    }

    /** Runs the looper until done, in real time too, as a download runs on its own thread. */
    static void settleUntil(Host host, BooleanSupplier done) throws Exception {
        // Each pass sleeps 20 ms of real time and advances the looper 20 ms, for up to 20 seconds.
        // It stops early once done holds. A timeout returns without failing, leaving the verdict
        // to the caller's asserts.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(20);
            host.settle(20);
        }
    }

    static void delete(File dir) throws Exception {
        try (Stream<Path> s = Files.walk(dir.toPath())) {
            // Reverse order visits children before their folder, so each folder is empty when its
            // turn comes; failed deletes are ignored.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    /**
     * The library host served from this machine: the JVM's default proxy selector sends the job to an HTTP proxy on
     * 127.0.0.1 that tunnels CONNECT into TLS (a certificate for library-host.example, trusted by the default HTTPS
     * factory) and answers GET /drtslibrary.db with `served`; with null it refuses the tunnel.
     */
    static class LibraryHost implements AutoCloseable {
        /**
         * Port 0 picks a free loopback port; only one connection is ever accepted.
         */
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        /**
         * The defaults are read at field initialisation, before the constructor replaces them, so
         * close() can restore them.
         */
        final ProxySelector oldProxy = ProxySelector.getDefault();
        final SSLSocketFactory oldTls = HttpsURLConnection.getDefaultSSLSocketFactory();

        LibraryHost(byte[] served) throws Exception {
            // A key pair and TLS context are made only when there is a body to serve.
            SSLContext tls = served == null ? null : tls();
            if (tls != null) HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            // From here every URL the default selector handles is routed to this server as its
            // proxy.
            ProxySelector.setDefault(ProxySelector.of((InetSocketAddress) server.getLocalSocketAddress()));
            Thread t = new Thread(() -> {
                // Only a single connection is served; any later request finds no loop accepting.
                try (Socket s = server.accept()) {
                    OutputStream out = s.getOutputStream();
                    // The CONNECT head is read in plain text; a refused tunnel or any other target
                    // gets 502.
                    if (tls == null || !head(s.getInputStream()).startsWith("CONNECT library-host.example:443 ")) {
                        out.write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes());
                        return;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                    // After the 200 the same socket is wrapped in server-mode TLS, so the client's
                    // handshake runs inside the tunnel; autoClose false leaves s to the try block.
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, "library-host.example", 443, false);
                    ssl.setUseClientMode(false);
                    boolean found = head(ssl.getInputStream()).startsWith("GET /drtslibrary.db ");
                    // Any other path gets a 404 with an empty body.
                    byte[] body = found ? served : new byte[0];
                    // Content-Length with Connection: close lets the client read exactly the body
                    // and stop.
                    ssl.getOutputStream().write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes());
                    ssl.getOutputStream().write(body);
                    ssl.close();
                } catch (Exception ignored) {
                }
            });
            // As a daemon, a thread still blocked in accept does not keep the JVM alive.
            t.setDaemon(true);
            t.start();
        }

        /** The request head up to its blank line; returns its first line. */
        static String head(InputStream in) throws Exception {
            StringBuilder sb = new StringBuilder();
            // Reads one byte at a time until CRLF CRLF or end of stream; the whole head is
            // returned, and callers only match its start.
            for (int c; !sb.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0; ) sb.append((char) c);
            return sb.toString();
        }

        static SSLContext tls() throws Exception {
            File ks = new File(Host.root().getParentFile(), "library-host.p12");
            char[] pw = "library".toCharArray();
            // keytool from the running JDK writes a new EC key pair into a PKCS12 file beside the
            // root, with the host name as both CN and SAN so hostname checking passes.
            Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                    "-keystore", ks.getPath(), "-storepass", "library", "-alias", "host", "-keyalg", "EC", "-validity", "2",
                    "-dname", "CN=library-host.example", "-ext", "SAN=dns:library-host.example").inheritIO().start();
            // A non-zero keytool exit fails the test before the keystore is read.
            assertEquals(0, p.waitFor());
            KeyStore k = KeyStore.getInstance(ks, pw);
            KeyManagerFactory km = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            km.init(k, pw);
            TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            // The same keystore is the trust store, so the self-signed certificate is trusted
            // through the factory this context installs as default.
            tm.init(k);
            SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
            c.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return c;
        }

        public void close() throws Exception {
            // Closing the server socket also ends an accept still pending on the server thread.
            server.close();
            ProxySelector.setDefault(oldProxy);
            HttpsURLConnection.setDefaultSSLSocketFactory(oldTls);
        }
    }
}
