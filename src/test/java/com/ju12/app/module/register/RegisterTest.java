/*
 * Drives RegisterActivity through Robolectric in the modes picked by its "flag" extra: 1
 * registers, 2 changes the password from AccountSafeActivity, and 3 resets it from the login
 * screen. Each flow enters a phone, asks for a code, reads that code back from the server with
 * lastCode, enters a password and submits, and complete then waits for the success popup. Results
 * are read from the "login_info" preferences, Robolectric's latest toast and the intents
 * AppTestSupport.nextStarted hands out. Because of that, each assertStarted must match the next
 * activity the screen started. newPhone gives every test its own number, so a registration never
 * hits an account that already exists.
 */
package com.ju12.app.module.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.activity.AccountSafeActivity;
import com.ju12.app.activity.PersonInfoActivity;
import com.ju12.app.module.home.HomeActivity;
import com.ju12.app.module.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.ju12.app.AppTestSupport.click;
import static com.ju12.app.AppTestSupport.server;
import static com.ju12.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code, forgot password, change password from AccountSafe. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        // Each test needs the server from AppTestSupport, and later calls to server() read sent
        // codes from it with lastCode.
        server();
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        String phone = newPhone();
        // Flag 1 opens the register mode, and complete returns only once a popup newer than any
        // earlier one is showing.
        PopupWindow popup = complete(open(1), phone, "abc123");
        assertEquals("注册成功", popupText(popup, R.id.text_register_success));
        click(popup.getContentView().findViewById(R.id.action_go2personal_info));
        assertStarted(PersonInfoActivity.class);

        // Clearing the session that registration stored makes the login screen start logged out,
        // so the checks below only see what this login writes.
        loginInfo().edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(login, R.id.username, phone);
        text(login, R.id.password, "abc123");
        click(login.findViewById(R.id.action_login));
        // A successful login finishes the screen after the server replies, so the test waits for
        // that before it reads the started intent.
        waitUntil(login::isFinishing);
        assertStarted(HomeActivity.class);
        assertEquals(phone, loginInfo().getString("mobile_phone", null));
        // A fresh account must get an id above 2, so not the id 2 that UpdateTest stores for
        // 13800000000.
        assertTrue(loginInfo().getInt("user_id", 0) > 2);
    }

    @Test
    public void registerRefusesKnownPhoneUnsendableNumberAndWrongCode() {
        RegisterActivity register = open(1);
        // 13800000000 already has an account on the server, so asking for a code ends in a toast
        // and no tips row.
        text(register, R.id.phone, "13800000000");
        click(register.findViewById(R.id.action_get_verify_code));
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // send_tips only becomes visible after a code was really sent, so staying GONE shows that
        // the request was refused.
        assertEquals(View.GONE, register.findViewById(R.id.send_tips).getVisibility());

        // A number the SMS service won't send to: the reply's statusCode is not 000000.
        text(register, R.id.phone, "23800000000");
        click(register.findViewById(R.id.action_get_verify_code));
        waitUntil(() -> "验证码发送出错".equals(ShadowToast.getTextOfLatestToast()));

        String phone = newPhone();
        requestCode(register, phone);
        // Appending "1" to the real code always makes it wrong: a sent code of 123456 becomes
        // 1234561.
        text(register, R.id.verify_code, server().lastCode(phone) + "1");
        text(register, R.id.password, "abc123");
        click(register.findViewById(R.id.submit));
        waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.msg_verify_code_err)
                .equals(ShadowToast.getTextOfLatestToast()));
        // Robolectric starts each test with no popups, so null means the wrong code was refused
        // before any success popup appeared.
        assertNull(latestPopup());
    }

    @Test
    public void forgotPasswordFromLoginScreen() {
        String phone = newPhone();
        // Registering first gives the phone an account to reset, and clearing login_info
        // afterwards lets the login screen open instead of skipping ahead.
        complete(open(1), phone, "abc123");
        loginInfo().edit().clear().commit();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forgot_password));
        // The test launches exactly the intent the link started, so the flag it carries is what
        // selects reset mode.
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(3, intent.getIntExtra("flag", 0));
        PopupWindow popup = complete(AppTestSupport.launch(intent, RegisterActivity.class), phone, "new456");
        assertEquals("重置密码成功", popupText(popup, R.id.text_register_success));
        // In reset mode the popup hides the personal-info button and offers only action_go.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.action_go2personal_info).getVisibility());
        // The screen logs in with the new password before it shows the popup.
        assertEquals(phone, loginInfo().getString("mobile_phone", null));
        click(popup.getContentView().findViewById(R.id.action_go));
        assertStarted(HomeActivity.class);
    }

    @Test
    public void changePasswordFromAccountSafe() {
        String phone = newPhone();
        complete(open(1), phone, "abc123");
        // The token from registration is kept so that the change can be shown to replace it.
        String oldToken = loginInfo().getString("token", null);

        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // The account screen shows the phone stored in login_info.
        assertEquals(phone, ((TextView) safe.findViewById(R.id.mobile_phone)).getText().toString());
        click(safe.findViewById(R.id.account_safe));
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(2, intent.getIntExtra("flag", 0));
        RegisterActivity change = AppTestSupport.launch(intent, RegisterActivity.class);

        // A phone other than the logged-in one is refused.
        text(change, R.id.phone, "13800000000");
        text(change, R.id.verify_code, "123456");
        text(change, R.id.password, "abc123");
        click(change.findViewById(R.id.submit));
        // The toast is read without waiting, so the refusal happens on the click itself, before
        // any code check.
        assertEquals("所填手机号码不是当前登录账户", ShadowToast.getTextOfLatestToast());

        // The same screen is reused: complete overwrites the phone, code and password fields and
        // waits for a popup different from any earlier one.
        PopupWindow popup = complete(change, phone, "pwd789");
        assertEquals("修改密码成功", popupText(popup, R.id.text_register_success));
        assertNotEquals(oldToken, loginInfo().getString("token", null));
        click(popup.getContentView().findViewById(R.id.action_go));
        assertStarted(HomeActivity.class);
        // action_go opens Home and also finishes the change screen.
        assertTrue(change.isFinishing());
    }

    private static String newPhone() {
        // Builds "15" followed by nine zero-padded digits of nanoTime mod 10^9; for example,
        // nanoTime 123456789012 gives 15456789012. floorMod keeps the value non-negative even for
        // a negative nanoTime, so the result always has 11 digits.
        return String.format("15%09d", Math.floorMod(System.nanoTime(), 1000000000L));
    }

    private static RegisterActivity open(int flag) {
        // The extra under "flag" is what chooses the screen's mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("flag", flag);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void requestCode(Activity screen, String phone) {
        text(screen, R.id.phone, phone);
        click(screen.findViewById(R.id.action_get_verify_code));
        // The tips row appears once the server accepted the request, which is also when lastCode
        // has a code for this phone.
        waitUntil(() -> screen.findViewById(R.id.send_tips).getVisibility() == View.VISIBLE);
    }

    /** Phone, the code the SMS stand-in printed, password, submit; returns the success popup. */
    private static PopupWindow complete(Activity screen, String phone, String password) {
        requestCode(screen, phone);
        text(screen, R.id.verify_code, server().lastCode(phone));
        text(screen, R.id.password, password);
        // The popup from before is remembered because a second complete in the same test would
        // otherwise accept the popup left from the first.
        PopupWindow before = latestPopup();
        click(screen.findViewById(R.id.submit));
        waitUntil(() -> latestPopup() != before && latestPopup().isShowing());
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        // Robolectric records on the application shadow the last PopupWindow that was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    private static void text(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }


    private static void assertStarted(Class<?> type) {
        // Only the class name of the next started intent is compared, so extras are not checked
        // here.
        assertEquals(type.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
    }

    private static SharedPreferences loginInfo() {
        // "login_info" holds the session the app keeps: mobile_phone, user_id and token.
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE);
    }
}
