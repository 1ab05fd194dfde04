package com.ju12.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ju12.app.model.bean.UserModel;
import com.ju12.app.utils.ApiService;
import com.ju12.app.utils.NetworkManager;
import com.ju12.stub.server.StubApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: one replacement API server for the run, and waiting on the app's threads. */
public final class AppTestSupport {

    private static StubApiServer server;

    private AppTestSupport() {
    }

    /** Starts the replacement API server once and points NetworkManager at it. */
    public static synchronized StubApiServer server() {
        if (server == null) {
            server = StubApiServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network calls finish on io threads). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as the system would. */
    public static <T extends Activity> T launch(Intent intent, Class<T> type) {
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap, then the frame after it (butterknife's clicks ignore further taps until that frame runs). */
    public static void click(View view) {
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
        String phone = "13" + String.format("%09d", new Random().nextInt(1000000000));
        api.getVerifyCode(phone).toBlocking().first();
        api.authPhone(phone, server().lastCode(phone)).toBlocking().first();
        api.register(new UserModel(phone, "123456")).toBlocking().first();
        Map<String, String> login = api.userLogin(new UserModel(phone, "123456")).toBlocking().first().getData();
        saveLogin(Integer.parseInt(login.get("iD")), login.get("token"), phone);
        return Integer.parseInt(login.get("iD"));
    }
}
