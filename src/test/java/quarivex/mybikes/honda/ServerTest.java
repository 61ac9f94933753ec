package quarivex.mybikes.honda;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import quarivex.mybikes.honda.retrofit.MyURL;
import quarivex.mybikes.honda.stubserver.StubServer;
import quarivex.mybikes.honda.utility.MyPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub server on 127.0.0.1, with MyURL.Base_URL pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    static {
        // Retrofit hands its replies to the main looper only on Android's VM, which it tells by
        // this name; the host here is Robolectric on a plain JVM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** The seeded user of stub-data.json. */
    protected static final int USER_ID = 1;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        MyURL.Base_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper, where Retrofit hands its replies, until the condition holds. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply in time");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void signInAs(int userId) {
        new MyPreference(RuntimeEnvironment.getApplication()).setUserId(userId);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The Intent the screen started last, checked to be for the given screen. */
    protected static Intent started(Activity from, Class<? extends Activity> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }
}
