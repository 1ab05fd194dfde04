/*
 * Gives every test the same server, started on the first call to server() and reached through
 * NetworkManager's base-url property. networkDown and pointAt change that property and reset
 * NetworkManager's cached client. The other helpers drive Robolectric's main looper: waitUntil
 * polls a condition, holdIo defers io work, and the touch helpers idle after each event so posted
 * work runs before the next step.
 */
package com.ju12.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ju12.app.model.bean.UserModel;
import com.ju12.app.utils.ApiService;
import com.ju12.app.utils.NetworkManager;
import com.ju12.stub.server.StubApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: one replacement API server for the run, and waiting on the app's threads. */
public final class AppTestSupport {

    /**
     * Lives for the whole JVM run; only server() assigns it, under the class lock.
     */
    private static StubApiServer server;

    private AppTestSupport() {
    }

    /** Starts the replacement API server once and points NetworkManager at it (again after networkDown). */
    public static synchronized StubApiServer server() {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = StubApiServer.start(0);
        }
        // Re-pointing happens only when the property differs, which is the case on first use and
        // after networkDown.
        if (!server.baseUrl().equals(System.getProperty(NetworkManager.BASE_URL_PROPERTY))) {
            pointAt(server.baseUrl());
        }
        // An error that would end the app (uncaught on the main thread) fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
        return server;
    }

    /** Until server() is called again, the app's requests find no server, as when the network is down. */
    public static void networkDown() throws Exception {
        // The socket only reserves a free port and is closed when the block ends, so afterwards
        // nothing listens on it and requests are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            pointAt("http://localhost:" + closed.getLocalPort() + "/");
        }
    }

    /** NetworkManager builds its client once, so it is made to build it again for the url. */
    private static void pointAt(String baseUrl) {
        System.setProperty(NetworkManager.BASE_URL_PROPERTY, baseUrl);
        try {
            // Clearing the private static sApiService makes the next NetworkManager.getApiServer()
            // build a client from the property just set.
            Field api = NetworkManager.class.getDeclaredField("sApiService");
            api.setAccessible(true);
            api.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the calling test at once.
            throw new AssertionError(e);
        }
    }

    /** The app's io work waits until the test runs it with triggerActions(), up to RxJavaHooks.reset(). */
    public static TestScheduler holdIo() {
        TestScheduler io = new TestScheduler();
        // Every io scheduler the app asks for is replaced by this one until the hook is reset.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        return io;
    }

    /** Runs the main looper until the condition holds (network calls finish on io threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Runs at most 300 rounds, each idling the main looper 10 ms and sleeping 10 ms on the
        // test thread so io threads progress. That gives roughly 3 s of looper time before giving
        // up.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling continues.
                Thread.currentThread().interrupt();
            }
        }
        // Checked once more after the loop so the failure carries a message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        // Each call consumes the intent it returns, so a second call gives the next one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as the system would. */
    public static <T extends Activity> T launch(Intent intent, Class<T> type) {
        // The intent must name a component whose class is exactly type.
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap, then the frame after it (butterknife's clicks ignore further taps until that frame runs). */
    public static void click(View view) {
        // performClick returns false when the view has no click listener, so this also asserts
        // that one is attached.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Saves a login in the prefs, as LoginModel does after a successful login. */
    public static void saveLogin(int id, String token, String phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit()
                .putInt("user_id", id).putString("token", token).putString("mobile_phone", phone).commit();
    }

    /** Registers a fresh user on the server and saves its login as LoginModel does; returns its id. */
    public static int loginFreshUser() {
        ApiService api = NetworkManager.getApiServer();
        // "13" plus nine zero-padded random digits gives an 11-digit number; for example, nextInt
        // 42 gives "13000000042".
        String phone = "13" + String.format("%09d", new Random().nextInt(1000000000));
        api.getVerifyCode(phone).toBlocking().first();
        // The verification code is read back from the server instead of being received.
        api.authPhone(phone, server().lastCode(phone)).toBlocking().first();
        api.register(new UserModel(phone, "123456")).toBlocking().first();
        // The login data map carries the user id under "iD" and the token under "token".
        Map<String, String> login = api.userLogin(new UserModel(phone, "123456")).toBlocking().first().getData();
        saveLogin(Integer.parseInt(login.get("iD")), login.get("token"), phone);
        return Integer.parseInt(login.get("iD"));
    }

    private static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state is 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(e);
        e.recycle();
        // Idling after each event lets handlers posted by the touch run before the next event.
        ShadowLooper.idleMainLooper();
    }

    /** Swipes the row left and taps the delete button it reveals. */
    public static void swipeAndTapDelete(RecyclerView list, View row) {
        // A point at the row's vertical centre, 10 px in from the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Two moves, 60 then 300 px to the left of the start, followed by the release at the far
        // point.
        touch(list, MotionEvent.ACTION_MOVE, x - 60, y);
        touch(list, MotionEvent.ACTION_MOVE, x - 300, y);
        touch(list, MotionEvent.ACTION_UP, x - 300, y);
        // A second tap at the starting point, where the revealed button sits.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    /** The view holder at the position, after laying the list out tall enough to hold it. */
    public static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        // Zero specs are UNSPECIFIED; the fixed 1080 by 8000 layout then gives the list room to
        // bind the holder at position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Pull to refresh as SwipeRefreshLayout ends it, by calling its listener: under Robolectric the
     * spinner's view animation never reports its end to the layout, which is what calls it.
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is a private field read by reflection, so the field name must match
        // SwipeRefreshLayout's.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is shown first, as after a real pull, and then the listener runs directly.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
