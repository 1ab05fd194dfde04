/*
 * Robolectric tests for the profile screen of user 2, checking what it shows against the user read
 * directly from the test server's users/2 JSON. setUp saves a login for user 2, and most tests
 * open the screen through open(), which waits until name and area have loaded. Each test then
 * changes one field: the sex dialog, the three-level area selector, or the icon picker with
 * granted and with denied permissions. It checks both the screen and the server afterwards. One
 * test holds the io scheduler to show that taps before loading do nothing and that a failed change
 * toasts.
 */
package com.ju12.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.module.area.selector.AreaSelectorActivity;
import com.tbruyelle.rxpermissions.PermissionRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import io.github.lijunguan.imgselector.ImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile of user 2: load, sex, area, new icon; a new icon needs the storage and camera permissions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonInfoTest {

    /**
     * Used to grant or deny the icon permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.server();
        // commit() writes synchronously, so the login exists before any test builds the activity.
        app.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putInt("user_id", 2)
                .putString("token", "t").putString("mobile_phone", "13800000000").commit();
    }

    /** User 2 as the server keeps it. */
    private static JsonObject serverUser() {
        // Read over plain HTTP, bypassing the app's client, so expectations come from the server's
        // state alone; any failure becomes an AssertionError that keeps the cause.
        try (Reader r = new InputStreamReader(new URL(AppTestSupport.server().baseUrl() + "users/2").openStream(),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject().getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Both name and area load asynchronously; tests read them only after both are non-empty.
     */
    private PersonInfoActivity open() {
        PersonInfoActivity a = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> text(a, R.id.true_name_value).length() > 0 && text(a, R.id.area_value).length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loadShowsTheUsersNameAndSex() {
        JsonObject user = serverUser();
        PersonInfoActivity a = open();
        assertEquals(user.get("trueName").getAsString(), text(a, R.id.true_name_value));
        String[] sexes = a.getResources().getStringArray(R.array.sex_selector);
        // The server's sex is 1-based: sex 1 shows sexes[0].
        assertEquals(sexes[user.get("sex").getAsInt() - 1], text(a, R.id.sex_value));
    }

    @Test
    public void sexPickedIsSavedOnTheServerAndShown() {
        PersonInfoActivity a = open();
        int old = serverUser().get("sex").getAsInt();
        // The 0-based index of the next entry, wrapping: old 1 gives 1, old 2 gives 2, old 3 gives
        // 0; this relies on sex being 1 to 3.
        int pick = old % 3; // the entry after the current one
        a.findViewById(R.id.sex_value).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog pre-checks the current sex, converted to a 0-based position.
        assertEquals(old - 1, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, pick, pick);
        String shown = a.getResources().getStringArray(R.array.sex_selector)[pick];
        AppTestSupport.waitUntil(() -> text(a, R.id.sex_value).equals(shown));
        // The pick is saved back 1-based.
        assertEquals(pick + 1, serverUser().get("sex").getAsInt());
        assertEquals(a.getString(R.string.msg_change_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldsWaitForTheUserAndAChangeThatFailsSaysSo() throws Exception {
        // IO work is held on the TestScheduler until triggerActions, so the user has not loaded
        // while the taps below happen.
        TestScheduler io = AppTestSupport.holdIo();
        PersonInfoActivity a;
        try {
            a = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
            // Tapped before the user has loaded: nothing opens.
            AppTestSupport.click(a.findViewById(R.id.sex_value));
            AppTestSupport.click(a.findViewById(R.id.area_value));
            AppTestSupport.click(a.findViewById(R.id.true_name_value));
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(AppTestSupport.nextStarted());
            // Releases the held load; the finally then restores the default schedulers for later
            // steps and tests.
            io.triggerActions();
        } finally {
            RxJavaHooks.reset();
        }
        // Runs the main-thread work that puts the loaded user on screen, after which taps open
        // things.
        ShadowLooper.idleMainLooper();

        // With the network down, picking entry 0 must end in the failure toast.
        AppTestSupport.networkDown();
        AppTestSupport.click(a.findViewById(R.id.sex_value));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppTestSupport.waitUntil(() -> a.getString(R.string.msg_change_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void areaPickedOverThreeLevelsIsShownSavedAndReloaded() {
        PersonInfoActivity a = open();
        // If the server already holds the code the code pairs with 西湖区, the test picks 上城区
        // instead, so the area always changes.
        boolean west = "330000,330100,330106".equals(serverUser().get("area").getAsString());
        a.findViewById(R.id.area_value).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The selector is built from the intent the profile sent, so its result answers that
        // request.
        ActivityController<AreaSelectorActivity> controller = Robolectric.buildActivity(AreaSelectorActivity.class, request.intent).setup();
        clickArea(controller.get(), "浙江省");
        // Turned while the cities show: the selector starts again from the provinces.
        AreaSelectorActivity selector = controller.recreate().get();
        // After recreate the province is tapped again, since the selector restarted from the first
        // level.
        clickArea(selector, "浙江省");
        clickArea(selector, "杭州市");
        clickArea(selector, west ? "上城区" : "西湖区");
        // Choosing the third level finishes the selector with the three codes joined by commas.
        assertTrue(selector.isFinishing());
        String code = west ? "330000,330100,330102" : "330000,330100,330106";
        Intent result = shadowOf(selector).getResultIntent();
        assertEquals(code, result.getStringExtra("area"));

        // Handing the result to the profile must show the joined names and save the code on the
        // server.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
        String name = west ? "浙江省杭州市上城区" : "浙江省杭州市西湖区";
        AppTestSupport.waitUntil(() -> text(a, R.id.area_value).equals(name));
        assertEquals(code, serverUser().get("area").getAsString());
        // A freshly opened screen shows the same name, so it came back from the server.
        assertEquals(name, text(open(), R.id.area_value));
    }

    /** Taps the row of the level on screen that shows this name. */
    private static void clickArea(AreaSelectorActivity selector, String name) {
        // A one-element array because the lambda cannot assign a local variable.
        View[] row = new View[1];
        AppTestSupport.waitUntil(() -> {
            // The level fragment or its view may not exist yet; a null list just means keep
            // waiting.
            Fragment level = selector.getSupportFragmentManager().findFragmentById(R.id.fragment);
            RecyclerView list = level == null || level.getView() == null ? null
                    : (RecyclerView) level.getView().findViewById(R.id.recycler_view);
            // Only attached rows are searched; if several match, the last one wins.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        // performClick returns true only when the row has a click listener.
        assertTrue(row[0].performClick());
    }

    @Test
    public void newIconPickedInTheSelectorIsUploaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PersonInfoActivity a = open();
        // Kept to detect the upload by a change of headIco.
        String oldIcon = serverUser().get("headIco").getAsString();
        File photo = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "portrait.png");
        // A 600x400 PNG in the app's pictures directory, so the picker lists it.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", photo);

        a.findViewById(R.id.action_change_icon).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // Same request code the feedback screen's picker uses.
        assertEquals(4132, request.requestCode);
        ImageSelectorActivity picker = AppTestSupport.launch(request.intent, ImageSelectorActivity.class);
        GridView grid = findGrid(picker.getWindow().getDecorView());
        int cell = 0;
        while (!photo.getAbsolutePath().equals(grid.getAdapter().getItem(cell))) cell++;
        // A single pick ends the picker with the chosen path as its result.
        grid.performItemClick(null, cell, cell);
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<String> picked = result.getStringArrayListExtra("selected_result");
        assertEquals(photo.getAbsolutePath(), picked.get(0));

        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Returning the path must upload a new icon; then the latest dialog must be dismissed.
        AppTestSupport.waitUntil(() -> !serverUser().get("headIco").getAsString().equals(oldIcon));
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void iconNeedsThePermissionsAndStopsWhenDenied() {
        // Both permissions denied, so the request screen is started instead of the picker.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PersonInfoActivity a = open();
        a.findViewById(R.id.action_change_icon).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        PermissionRequestActivity request = AppTestSupport.launch(ask, PermissionRequestActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        // Both permissions are asked in one request.
        assertEquals(2, asked.requestedPermissions.length);
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Delivers the denial to the profile, which then shows the error toast.
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.permission_denied_error_msg), ShadowToast.getTextOfLatestToast());
        // Drains every started intent; any with a component would be a screen opened despite the
        // denial.
        for (Intent next; (next = AppTestSupport.nextStarted()) != null; ) {
            assertNull("no picker without the permissions", next.getComponent());
        }
    }

    /**
     * Depth-first search of the view tree; returns the first GridView found, or null if there is
     * none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = findGrid(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
