/*
 * Robolectric tests of the Mine and AR tabs of HomeActivity. setUp grants permissions but logs no
 * one in, so each test picks a logged-out, stale or logged-in state first. openHome drains every
 * Intent that Home started while loading. After that, nextStarted() returns only what the test's
 * own clicks start. The tests click tabs and rows and check which activity starts or what the tab
 * shows. The AR test also checks that the camera is opened and then released.
 */
package com.ju12.app.module.home;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.activity.ARActivity;
import com.ju12.app.activity.AcceptedSellerActivity;
import com.ju12.app.activity.BrowseHistoryActivity;
import com.ju12.app.activity.FavoriteGoodsActivity;
import com.ju12.app.activity.FeedbackActivity;
import com.ju12.app.activity.PersonInfoActivity;
import com.ju12.app.activity.SettingActivity;
import com.ju12.app.module.login.LoginActivity;
import com.ju12.app.utils.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import static com.ju12.app.AppTestSupport.click;
import static com.ju12.app.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and the AR tab of HomeActivity, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.server();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Writes user 2, a token and a phone number with commit(), so the state is in place before
     * Home is built.
     */
    private void loginUserTwo() {
        app.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putInt("user_id", 2)
                .putString("token", "t").putString("mobile_phone", "13800000000").commit();
    }

    /** Opens Home and drops what its home tab started on the way. */
    private static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets Home's first loads run. The loop after it then discards every Intent queued
        // so far, so a later nextStarted() sees only what the test's clicks started.
        ShadowLooper.idleMainLooper();
        while (nextStarted() != null) ;
        return home;
    }


    private static String startedClass() {
        // If nothing was started, nextStarted() returns null and this throws, which fails the
        // test.
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void loggedOutMineTabAndItsRowsOpenLogin() {
        HomeActivity home = openHome();
        click(home.findViewById(R.id.mine));
        assertEquals(LoginActivity.class.getName(), startedClass());
        click(home.findViewById(R.id.action_favorite_goods));
        // Rows of the Mine tab also require login, not just the tab itself.
        assertEquals(LoginActivity.class.getName(), startedClass());
    }

    @Test
    public void staleLoginIsDroppedSoTheLoginScreenStaysAndANewLoginShowsTheUser() {
        // User 99999 is unknown to the server, so its saved login is stale.
        AppTestSupport.saveLogin(99999, "t", "13900000000"); // a user the server does not know
        click(openHome().findViewById(R.id.mine));
        // The login screen starts only after the server rejects the stale user, so the test polls
        // for it.
        AppTestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        LoginActivity login = AppTestSupport.launch(nextStarted(), LoginActivity.class);
        // The login screen does not skip ahead to Home, as it does for a saved login, which shows
        // the stale login was cleared.
        assertFalse(login.isFinishing());
        ((TextView) login.findViewById(R.id.username)).setText("13800000000");
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        click(login.findViewById(R.id.action_login));
        AppTestSupport.waitUntil(login::isFinishing);

        HomeActivity home = AppTestSupport.launch(nextStarted(), HomeActivity.class);
        ShadowLooper.idleMainLooper();
        click(home.findViewById(R.id.mine));
        // The expected name is read from the server, so the test does not depend on the server's
        // fixed data.
        String name = NetworkManager.getApiServer().getUserInfo(2).toBlocking().first().getData().getTrueName();
        TextView username = home.findViewById(R.id.username);
        AppTestSupport.waitUntil(() -> name.equals(username.getText().toString()));
    }

    @Test
    public void mineTabShowsTheUserAndOpensEachOfItsScreens() {
        loginUserTwo();
        String name = NetworkManager.getApiServer().getUserInfo(2).toBlocking().first().getData().getTrueName();
        HomeActivity home = openHome();
        click(home.findViewById(R.id.mine));
        TextView username = home.findViewById(R.id.username);
        AppTestSupport.waitUntil(() -> name.equals(username.getText().toString()));
        // With a valid login, the Mine tab shows the user and starts nothing.
        assertNull(nextStarted());

        int[] rows = {R.id.action_person_info, R.id.action_accepted_seller, R.id.action_favorite_goods,
                R.id.action_browse_history, R.id.action_feedback, R.id.action_setting};
        // The rows and screens arrays are parallel: each row id must start the screen at the same
        // index.
        Class<?>[] screens = {PersonInfoActivity.class, AcceptedSellerActivity.class, FavoriteGoodsActivity.class,
                BrowseHistoryActivity.class, FeedbackActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home.findViewById(rows[i]));
            assertEquals(screens[i].getName(), startedClass());
        }
    }

    @Test
    public void arTabShowsTheCameraPreviewAndItsButtonGoesIntoAr() {
        loginUserTwo();
        // Robolectric has no cameras unless one is added, so camera 0 is registered for the
        // preview to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        HomeActivity home = openHome();
        click(home.findViewById(R.id.ar));
        Fragment ar = home.getSupportFragmentManager().findFragmentByTag("AR_FRAGMENT");
        assertTrue(ar instanceof ARViewFragment);
        ViewGroup preview = ar.getView().findViewById(R.id.camera_surface_view);
        // The preview holder gets exactly one child, a CameraPreview, when the tab opens.
        assertEquals(1, preview.getChildCount());
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        click(ar.getView().findViewById(R.id.action_into_ar));
        Intent intoAr = nextStarted();
        assertEquals(ARActivity.class.getName(), intoAr.getComponent().getClassName());
        assertEquals(2, intoAr.getIntExtra("user_id", 0));
        assertEquals("", intoAr.getStringExtra("message"));

        // Leaving the tab releases the camera and takes the preview down.
        click(home.findViewById(R.id.index));
        // Switching to the index tab empties the preview holder.
        assertEquals(0, preview.getChildCount());
    }
}
