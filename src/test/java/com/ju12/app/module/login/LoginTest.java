/*
 * Robolectric tests of LoginActivity against the test server. submit builds the screen on first
 * use and then reuses it, so repeated calls in one test act on the same activity. After each
 * submission the tests check the toasts, the "login_info" preferences and whether Home started.
 * Two tests build the screen directly to check the routes that need no login form: a saved login
 * skips straight to Home, and the button for use without an id opens store 1.
 */
package com.ju12.app.module.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.module.home.HomeActivity;
import com.ju12.app.module.seller.SellerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.ju12.app.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login screen against the replacement API server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Null until submit first builds the screen; each test gets a new instance, so tests do not
     * share it.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    private SharedPreferences loginInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }

    private void submit(String phone, String password) {
        if (activity == null) {
            activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        }
        ((EditText) activity.findViewById(R.id.username)).setText(phone);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        click(activity.findViewById(R.id.action_login));
    }


    private static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void loginSavesAccountAndOpensHome() {
        submit("13800000000", "123456");
        // Login answers asynchronously, so the test waits for the screen to finish.
        AppTestSupport.waitUntil(() -> activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        assertEquals(2, loginInfo().getInt("user_id", 0));
        assertEquals("13800000000", loginInfo().getString("mobile_phone", null));
        // Any saved token passes, as long as the key exists; the default "no token" is returned
        // only when it is missing.
        assertNotEquals("no token", loginInfo().getString("token", "no token"));
    }

    @Test
    public void wrongPasswordShowsErrorAndSavesNothing() {
        submit("13800000000", "654321");
        AppTestSupport.waitUntil(() -> string(R.string.msg_username_or_password_error)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(AppTestSupport.nextStarted());
        // A failed login must not write user_id.
        assertFalse(loginInfo().contains("user_id"));
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() {
        // Each row holds a phone, a password and the toast expected. The 10-digit phone fails the
        // format check, and the 5-character password fails the six-character minimum.
        String[][] cases = {
                {"", "123456", string(R.string.msg_can_not_use_empty_phone_number)},
                {"1380000000", "123456", string(R.string.msg_phone_format_err)},
                {"13800000000", "", string(R.string.msg_can_not_use_empty_password)},
                {"13800000000", "12345", string(R.string.msg_password_less_six_char)},
        };
        for (String[] c : cases) {
            submit(c[0], c[1]);
            // The toast is read at once, without waiting, so each check has to run synchronously
            // before any request is sent.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
        // Four rejected attempts leave the screen open and save no user.
        assertFalse(loginInfo().contains("user_id"));
    }

    @Test
    public void loggedInUserSkipsLoginScreen() {
        loginInfo().edit().putInt("user_id", 2).putString("token", "t0").putString("mobile_phone", "13800000000")
                .commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a saved login, the screen starts Home and finishes itself during setup.
        assertEquals(HomeActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void useWithoutIdOpensHouseStore() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // When logged out, building the screen starts nothing.
        assertNull(AppTestSupport.nextStarted());
        click(login.findViewById(R.id.none_id_use));
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(SellerActivity.class.getName(), intent.getComponent().getClassName());
        // Use without an id opens store 1, the house store, and leaves the login screen open
        // behind it.
        assertEquals(1, intent.getIntExtra("seller_id", 0));
        assertFalse(login.isFinishing());
    }
}
