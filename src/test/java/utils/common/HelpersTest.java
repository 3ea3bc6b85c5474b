/*
 * Tests MyAlertDialog and DownloadFile on a plain Activity. The dialog test fills title and
 * message, reads them back from the shown views, and clicks confirm to see the listener called and
 * the dialog closed. The download tests serve bytes from a local server on a free port and run
 * DownloadFile with execute. They pump the main looper until a listener callback arrives or ten
 * seconds pass. They then check the saved path and size, the progress total, and that a connection
 * reset halfway gives onError while the next download of the same URL fetches the whole file.
 */
package utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.peldenia.ddtank.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void alertDialogShowsItsTextAndConfirmCallsBackAndCloses() {
        MyAlertDialog alert = new MyAlertDialog(activity);
        alert.setTitle("Gunny");
        alert.setMessage("Update now?");
        boolean[] confirmed = {false};
        alert.setPositiveButton(R.string.confirm, (dialog, which) -> confirmed[0] = true);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Gunny / Update now?", ((TextView) shown.findViewById(R.id.ddt_alertdialog_title)).getText() + " / "
                + ((TextView) shown.findViewById(R.id.ddt_alertdialog_content)).getText());
        shown.findViewById(R.id.ddt_alertdialog_confirm_btn).performClick();
        assertTrue(confirmed[0]);
        assertFalse(shown.isShowing());
    }

    @Test
    public void downloadFileSavesTheFileAndReportsProgressAndPath() throws Exception {
        byte[] body = new byte[10000];
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String[] done = {null};
        int[] progress = {0};
        new DownloadFile(activity, new MyDownloadListener() {
            public void onProgressUpdate(int totalLen, int size) {
                // Keeps the last total reported, which must equal the 10000 bytes served.
                progress[0] = totalLen;
            }

            public void onComplete(String path) {
                done[0] = path;
            }
        }).execute("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
        // The download finishes off the main thread while its callbacks are posted to the main
        // looper, so the looper is idled every 20 ms for up to 10 s.
        for (long end = System.currentTimeMillis() + 10000; done[0] == null && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
        // The saved path ends with the package name directly followed by the URL's last segment,
        // game.apk.
        assertTrue(done[0], done[0].endsWith(activity.getPackageName() + "game.apk"));
        assertEquals(body.length, Files.size(new File(done[0]).toPath()));
        assertEquals(body.length, progress[0]);
    }

    @Test
    public void aDroppedDownloadReportsAnErrorAndTheNextOneFetchesTheFileAgain() throws Exception {
        ServerSocket server = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            // Serves exactly two connections. The first sends 5000 of the declared 10000 bytes,
            // the second all 10000.
            for (int sent : new int[] {5000, 10000}) {
                try (Socket socket = server.accept()) {
                    // Linger on with a timeout of 0 makes close() reset the connection instead of
                    // finishing it.
                    socket.setSoLinger(sent < 10000, 0); // the first connection drops (is reset) halfway
                    // Reads the request before answering, so the client's request write is not cut
                    // short.
                    socket.getInputStream().read(new byte[4096]);
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 10000\r\nConnection: close\r\n\r\n".getBytes());
                    out.write(new byte[sent]);
                    out.flush();
                } catch (IOException e) {
                }
            }
        }).start();
        // The polling loop reads this list while the callbacks add to it.
        List<String> reports = new CopyOnWriteArrayList<String>();
        MyDownloadListener listener = new MyDownloadListener() {
            public void onComplete(String path) {
                reports.add(new File(path).length() + " bytes");
            }

            public void onError() {
                reports.add("error");
            }
        };
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/drop.apk";
        // The second download starts only after the first has reported, so it gets the second
        // connection. i is the number of reports to wait for.
        for (int i = 1; i <= 2; i++) {
            new DownloadFile(activity, listener).execute(url);
            for (long end = System.currentTimeMillis() + 10000; reports.size() < i && System.currentTimeMillis() < end; Thread.sleep(20))
                shadowOf(Looper.getMainLooper()).idle();
        }
        server.close();
        assertEquals("[error, 10000 bytes]", reports.toString());
    }
}
