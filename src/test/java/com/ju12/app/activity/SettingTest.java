/*
 * Robolectric tests of the settings screen and the screens it opens, run against the server that
 * AppTestSupport.server() sets up. Every test starts from the same logged-in state written in
 * setUp. The cache test plants a file, reads the size label, then clears it. The update test
 * checks that a progress dialog is shown and later dismissed. Log out must empty the login
 * preferences and start LoginActivity on a fresh task. The navigation test launches each opened
 * Intent and checks what that screen shows, ending with the order of the licence list.
 */
package com.ju12.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.module.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.ju12.app.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings (cache, update check, log out, About, AccountSafe, licences) */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The same "login_info" preferences the app reads, so tests can check that log out empties
     * them.
     */
    private SharedPreferences login;

    @Before
    public void setUp() {
        AppTestSupport.server();
        login = RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the user is saved before any activity is built.
        login.edit().putInt("user_id", 2).putString("token", "t").putString("mobile_phone", "13800000000").commit();
    }


    /**
     * Reads a TextView's current text as a String; this throws if the id is not a TextView on that
     * screen.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCacheSizeAndClearsIt() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "img/a.jpg");
        // Making img/ under the external cache dir both creates the folder and proves it did not
        // exist before, so the measured size comes only from this file.
        assertTrue(cached.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // 2048 bytes / 1024 = 2 gives the label "2.00KB", with two decimals.
        assertEquals("2.00KB", text(settings, R.id.data_size));

        click(settings.findViewById(R.id.clear_data));
        assertFalse(cached.exists());
        // After clearing, the label shows zero bytes as "0B", with no decimals.
        assertEquals("0B", text(settings, R.id.data_size));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkUpdateOnCurrentVersionSaysSoAndLogOutOpensLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.check_update));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The check runs off the main thread, so the test polls until the toast appears rather
        // than asserting at once.
        AppTestSupport.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());

        click(settings.findViewById(R.id.bt_logout));
        // Log out must remove every key in the preferences, not just the token.
        assertTrue(login.getAll().isEmpty());
        Intent next = AppTestSupport.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so the back stack is dropped behind the login
        // screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void opensAboutAccountSafeAndLicences() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.about_us));
        AboutActivity about = AppTestSupport.launch(AppTestSupport.nextStarted(), AboutActivity.class);
        assertEquals("当前版本：2.0", text(about, R.id.version_info));

        click(settings.findViewById(R.id.account_safe));
        AccountSafeActivity safe = AppTestSupport.launch(AppTestSupport.nextStarted(), AccountSafeActivity.class);
        // The phone number shown comes from the mobile_phone value saved in setUp.
        assertEquals("13800000000", text(safe, R.id.mobile_phone));

        click(settings.findViewById(R.id.open_source));
        OpenSourceLicenseActivity licences = AppTestSupport.launch(AppTestSupport.nextStarted(), OpenSourceLicenseActivity.class);
        String shown = text(licences, com.melvavio.licensefragment.R.id.tvLicense);
        int at = 0;
        for (String name : new String[]{"Butter Knife", "FlycoSystemBar", "Android-ViewPagerIndicator", "RxJava",
                "RxAndroid", "jai-imageio", "stetho", "AlbumSelector", "photoView", "LeakCanary", "Dagger",
                "RecyclerViewEnhanced", "Glide", "Zxing", "RxPermissions"}) {
            // Each name must sit on its own line, with a newline on both sides. Searching from at
            // makes each name come after the one before: a name that is missing or earlier returns
            // -1 or a smaller index, which is less than at and fails.
            int found = shown.indexOf("\n" + name + "\n", at);
            assertTrue(name + " listed in order", found >= at);
            // Starting the next search one character past this match still lets the next name
            // reuse the newline that ends this one.
            at = found + 1;
        }
    }
}
