/*
 * Checks helpers that are not yet reached from any screen. These are zipping files into the public
 * Downloads folder, downloading raw bytes through the app's Retrofit client from a local JDK HTTP
 * server, telling a drag from a tap with DragView, and rendering HTML text. Each test builds its
 * own inputs, and the download test starts and stops its own server.
 */
package quarivex.mybikes.honda.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Utility calls no screen uses yet.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityJobTest {

    /** FileUtils.zipFiles writes Downloads/<app name>/<name>.zip holding the listed files. */
    @Test
    public void zipFilesWritesDownloadsZip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = Files.createTempDirectory("zip-in").toFile();
        File a = new File(dir, "a.txt"), b = new File(dir, "b.txt");
        Files.write(a.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        Files.write(b.toPath(), "second".getBytes(StandardCharsets.UTF_8));
        // Entries are expected under each file's bare name without its temp folder, since the test
        // looks up "b.txt" directly and counts exactly two entries.
        String path = FileUtils.zipFiles(context, "logs", Arrays.asList(a.getPath(), b.getPath()));
        File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), context.getString(R.string.app_name) + "/logs.zip");
        assertEquals(expected.getPath(), path);
        try (ZipFile zip = new ZipFile(path)) {
            assertEquals(2, zip.size());
            assertEquals("second", new String(zip.getInputStream(zip.getEntry("b.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** ApiInterface.downloadFile hands back the file's bytes as served, not parsed as JSON. */
    @Test
    public void downloadFileGivesBytes() throws Exception {
        // These bytes do not form JSON, so they come back unchanged only if the body is handed
        // over raw.
        byte[] file = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
        // Port 0 lets the system pick a free port, which getAddress() reads back to build the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            ex.sendResponseHeaders(200, file.length);
            ex.getResponseBody().write(file);
            ex.close();
        });
        http.start();
        try {
            ResponseBody body = ApiClient.getClient(RuntimeEnvironment.getApplication()).create(ApiInterface.class)
                    .downloadFile("http://127.0.0.1:" + http.getAddress().getPort() + "/files/a.png").execute().body();
            assertArrayEquals(file, body.bytes());
        } finally {
            // Stopping in finally releases the port even when an assertion fails; a delay of 0
            // closes the server at once.
            http.stop(0);
        }
    }

    /**
     * Sends one event at a view-relative point stamped with the current uptime, then recycles it,
     * since obtained events come from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** DragView: a drag moves the view and does not click; a tap clicks. */
    @Test
    public void dragMovesAndTapClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // Laying the view out at 0..40 gives a known starting position of (0,0), so the moved
        // position can be checked exactly.
        view.layout(0, 0, 40, 40);
        // A one-element array lets the lambda count clicks, because a lambda can capture only
        // effectively final locals.
        int[] clicks = {0};
        new DragView(view, v -> clicks[0]++);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 110, 130);
        touch(view, MotionEvent.ACTION_UP, 110, 130);
        // The pointer moves from (10,10) to (110,130), a shift of 100 and 120, so the view's
        // top-left goes from (0,0) to (100,120).
        assertEquals(100f, view.getX(), 0.01f);
        assertEquals(120f, view.getY(), 0.01f);
        assertEquals(0, clicks[0]);
        // A down and an up at the same point with no move between them is a tap, so exactly one
        // click is recorded after the earlier drag recorded none.
        touch(view, MotionEvent.ACTION_DOWN, 110, 130);
        touch(view, MotionEvent.ACTION_UP, 110, 130);
        assertEquals(1, clicks[0]);
    }

    /** MyUtils.textToHtml renders the markup, leaving the text without tags. */
    @Test
    public void textToHtmlStripsTags() {
        assertEquals("Hi there", MyUtils.textToHtml("<b>Hi</b> there").toString());
    }
}
