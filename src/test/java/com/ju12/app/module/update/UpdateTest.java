/*
 * Checks the client-update flow against the test server. Its private "store" field and that
 * object's "versions" JsonArray are opened by reflection so publish can replace entry 0 with a
 * release of a chosen version and mode, and tearDown puts the original entry back for later tests.
 * HomeActivity checks for an update as it starts and shows an UpdateDialog tagged "auto_update" or
 * "force_update". SettingActivity's check button shows one tagged "manual_update". network sets
 * the connection Robolectric reports as active, because Home only offers the optional update on
 * Wi-Fi. The last test follows the download request through Robolectric's DownloadManager and the
 * completion broadcasts to the install intent.
 */
package com.ju12.app.module.update;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.activity.SettingActivity;
import com.ju12.app.dialog.UpdateDialog;
import com.ju12.app.module.home.HomeActivity;
import com.ju12.stub.server.StubApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;

import static com.ju12.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Client update from Home (on Wi-Fi, modes 1 and 2) and from Settings (mode 3), download and install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * All preferences, system services and broadcasts in these tests go through this single
     * application context.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private JsonArray versions;
    private JsonElement current;

    @Before
    public void setUp() throws Exception {
        StubApiServer server = AppTestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every test starts logged in as user 2 with phone 13800000000. commit writes the session
        // before any screen is built.
        app.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putInt("user_id", 2)
                .putString("token", "t").putString("mobile_phone", "13800000000").commit();
        // the replacement server's releases (its seed holds only the current "2.0")
        Field store = StubApiServer.class.getDeclaredField("store");
        // The field is private, so it must be made accessible before get.
        store.setAccessible(true);
        Object data = store.get(server);
        // The field is looked up on the runtime class of the server's store object.
        Field list = data.getClass().getDeclaredField("versions");
        list.setAccessible(true);
        versions = (JsonArray) list.get(data);
        // Entry 0 is saved so that tearDown can restore it.
        current = versions.get(0);
    }

    @After
    public void tearDown() {
        // Putting the saved entry back leaves the server's list as it was for the next test.
        versions.set(0, current);
    }

    /**
     * Builds a release whose description is the fixed prefix plus the version and whose URL ends
     * in arstore-<version>.apk; the settings test expects that URL in the download request.
     */
    private void publish(String version, int mode) {
        JsonObject v = new JsonObject();
        v.addProperty("version", version);
        v.addProperty("mode", mode);
        v.addProperty("desc", "新版本 " + version);
        v.addProperty("url", "http://api.arstore.example/download/arstore-" + version + ".apk");
        // Entry 0 is overwritten rather than a release appended, so the list keeps one release and
        // tearDown's restore is enough.
        versions.set(0, v);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, network type, subtype 0, available true and state
        // CONNECTED; only the type differs between calls.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private View dialog(FragmentActivity activity, String tag) {
        // The update check answers later, so the tag is awaited first. Idling then lets the dialog
        // fragment create its view.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ShadowLooper.idleMainLooper();
        return ((UpdateDialog) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOffersOptionalUpdateOnlyOnWifiUntilSilenced() {
        publish("2.1", UpdateDialog.AUTO_UPDATE);
        network(ConnectivityManager.TYPE_MOBILE);
        // On a mobile connection Home must not show the optional dialog even after its queued work
        // has run.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("auto_update"));

        network(ConnectivityManager.TYPE_WIFI);
        // A new Home is built after switching to Wi-Fi, because the first one has already done its
        // start-up check.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View view = dialog(home, "auto_update");
        assertEquals("新版本 2.1", text(view, R.id.update_description));
        assertEquals("以后再说", text(view, R.id.button_left));
        // Ticking the box turns "checkable" in "client_update" off at once, before any button is
        // pressed.
        view.findViewById(R.id.is_show_again).performClick();
        assertFalse(app.getSharedPreferences("client_update", Context.MODE_PRIVATE).getBoolean("checkable", true));
        // The left button only dismisses; nothing is installed.
        view.findViewById(R.id.button_left).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("auto_update"));

        // silenced for 2.1, offered again for a later release
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting until Home's list has items gives its start-up work time to run. Without that,
        // the null check below could pass only because nothing had run yet.
        waitUntil(() -> ((android.support.v7.widget.RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("auto_update"));
        publish("2.2", UpdateDialog.AUTO_UPDATE);
        // dialog returns only once the tag appears, so release 2.2 must bring the dialog back even
        // though "checkable" was turned off.
        dialog(Robolectric.buildActivity(HomeActivity.class).setup().get(), "auto_update");
    }

    @Test
    public void forcedUpdateOffersUpdateOrExit() {
        publish("3.0", UpdateDialog.FORCE_UPDATE);
        network(ConnectivityManager.TYPE_WIFI);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View view = dialog(home, "force_update");
        // A forced update hides the do-not-show-again box and offers exit instead of later.
        assertEquals(View.GONE, view.findViewById(R.id.is_show_again).getVisibility());
        assertEquals("退出", text(view, R.id.button_left));
        view.findViewById(R.id.button_left).performClick();
        // Exit starts the home launcher with ACTION_MAIN and CATEGORY_HOME.
        Intent exit = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_MAIN, exit.getAction());
        assertTrue(exit.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void settingsCheckDownloadsAndInstallsOnlyItsOwnDownload() {
        publish("2.1", UpdateDialog.AUTO_UPDATE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.check_update).performClick();
        View view = dialog(settings, "manual_update");
        // The manual dialog uses its own left-button text and also hides the box.
        assertEquals("稍后再说", text(view, R.id.button_left));
        assertEquals(View.GONE, view.findViewById(R.id.is_show_again).getVisibility());
        // The right button starts the download; idling lets the request reach the DownloadManager.
        view.findViewById(R.id.button_right).performClick();
        ShadowLooper.idleMainLooper();

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The app stores the download id as a String under "update_id" in "UPDATE_ID", so it is
        // parsed back to a long here.
        long id = Long.parseLong(app.getSharedPreferences("UPDATE_ID", Context.MODE_PRIVATE).getString("update_id", "-1"));
        // The shadow keeps each enqueued request by id, so its URI can be compared with the
        // published URL.
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        ShadowDownloadManager.ShadowRequest download = Shadow.extract(request);
        assertEquals("http://api.arstore.example/download/arstore-2.1.apk", download.getUri().toString());

        // the download manager finishes it
        Uri apk = Uri.fromFile(new File(app.getCacheDir(), "arstore-2.1.apk"));
        // The test marks the request done with a cache-dir destination, as the download manager
        // would when it finishes.
        request.setDestinationUri(apk);
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A completion for another id, here id+1, must start nothing.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        ShadowLooper.idleMainLooper();
        assertNull(AppTestSupport.nextStarted());
        // The broadcast for the app's own id must start ACTION_VIEW on the downloaded file with
        // the APK MIME type.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        Intent install = AppTestSupport.nextStarted();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk, install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
