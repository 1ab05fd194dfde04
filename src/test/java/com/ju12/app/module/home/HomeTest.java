/*
 * Robolectric tests of the Home tab for logged-in user 2. Helpers call the API directly, blocking,
 * to change or read the user's stores on the server, which stands in for another device. openHome
 * builds HomeActivity, fills the home and page fields, and waits for the first load to finish.
 * Each test compares what the list shows with serverIds(), covering refresh, paging, opening a
 * store, swipe delete, adding by QR scan or typed code, the AR button and the first-use guide.
 * Most list checks poll with waitUntil because loading runs off the main thread.
 */
package com.ju12.app.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gui.CustomScannerActivity;
import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.activity.ARActivity;
import com.ju12.app.activity.AddAcceptedSellerActivity;
import com.ju12.app.model.bean.BindSellerBody;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.module.seller.SellerActivity;
import com.ju12.app.utils.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ju12.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab of HomeActivity as logged-in user 2 uses it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The home and page fields are set by openHome and point at the most recently opened screen.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    private HomePageFragment page;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // This logs in user 2 and grants the camera and storage permissions, so that no login or
        // permission screen gets in the way.
        app.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putInt("user_id", 2)
                .putString("token", "t").putString("mobile_phone", "13800000000").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // ---- server set-up, as another device of user 2 would do it ----

    private static void bind(String code) {
        BindSellerBody body = new BindSellerBody();
        body.setUserId("2");
        body.setCode(code);
        // toBlocking().first() waits for the server's reply, so the change is in place before the
        // screen loads.
        NetworkManager.getApiServer().bindSeller(body).toBlocking().first();
    }

    private static void unbind(int sellerId) {
        NetworkManager.getApiServer().deleteAcceptedSeller(2, sellerId).toBlocking().first();
    }

    private static List<Integer> serverIds() {
        Map<String, Integer> options = new HashMap<>();
        options.put("pgindex", 1);
        // A page size of 100 fetches all of the user's stores in one page, in the server's order,
        // for comparison with the list.
        options.put("pgsize", 100);
        List<Integer> ids = new ArrayList<>();
        for (Seller s : NetworkManager.getApiServer().getUserAcceptedSeller(2, options).toBlocking().first().getData()) {
            ids.add(s.getId());
        }
        return ids;
    }

    // ---- the screen ----

    private ActivityController<HomeActivity> openHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // The fragment is looked up by its tag, "SELLER_LIST_FRAGMENT", so this breaks if
        // HomeActivity adds it under another tag.
        page = (HomePageFragment) home.getSupportFragmentManager().findFragmentByTag("SELLER_LIST_FRAGMENT");
        // The wait ends only when data has arrived and the refresh spinner has stopped; either one
        // alone could still leave a load in flight.
        waitUntil(() -> !page.mList.isEmpty() && !page.mRefreshLayout.isRefreshing());
        return controller;
    }

    private List<Integer> shownIds() {
        List<Integer> ids = new ArrayList<>();
        for (Seller s : page.mList) ids.add(s.getId());
        return ids;
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so callers scroll the
        // row into view first.
        return page.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }


    /** Taps the toolbar's add button and picks an entry of the popup it opens. */
    private void chooseFromAddMenu(int itemId) {
        assertTrue(home.findViewById(R.id.menu_add).performClick());
        // The popup's items are reached through Robolectric's latest PopupWindow, because the
        // popup is not part of the activity's view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by menu id, not by position, so the test does not depend on the
            // order of the menu.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
            }
        }
        // Idling runs the work the item click posts, such as starting the next activity.
        ShadowLooper.idleMainLooper();
    }


    /**
     * Depth-first search for the first ListView. The loop condition also stops at once for views
     * that are not ViewGroups.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    // ---- the list, refresh, paging and opening a store ----

    @Test
    public void listShowsHouseStoreFirstOpensAStoreAndReportsTheVisitOnRefresh() throws Exception {
        // Binding three codes makes the last row a store other than the house store.
        bind("FS5217");
        bind("SM7409");
        bind("JJ8832");
        openHome();
        List<Integer> ids = shownIds();
        assertEquals(serverIds(), ids);
        // Store 1, the house store, is always first.
        assertEquals(Integer.valueOf(1), ids.get(0));
        int last = ids.get(ids.size() - 1);

        // the last row opens its store and is remembered
        page.mRecyclerView.scrollToPosition(ids.size() - 1);
        ShadowLooper.idleMainLooper();
        row(ids.size() - 1).findViewById(R.id.fragment_layout).performClick();
        Intent started = AppTestSupport.nextStarted();
        assertEquals(SellerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(last, started.getIntExtra("seller_id", 0));
        // The store opened last is remembered in "last_visit_seller" under seller_id.
        assertEquals(last, app.getSharedPreferences("last_visit_seller", Context.MODE_PRIVATE).getInt("seller_id", 0));

        // pull to refresh reports it; the server moves it up behind the house store
        page.mRecyclerView.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        AppTestSupport.pullToRefresh(page.mRefreshLayout);
        // After refresh, the server puts the visited store at index 1, right after the house
        // store. The saved id is then set to 0: reading with a default of -1 and getting 0 shows
        // it was written, not removed.
        waitUntil(() -> shownIds().get(1) == last && !page.mRefreshLayout.isRefreshing());
        assertEquals(0, app.getSharedPreferences("last_visit_seller", Context.MODE_PRIVATE).getInt("seller_id", -1));

        // scrolling to the end asks for the next page; there is none
        ShadowToast.reset();
        // 5000 px is more than the short list's height, so this scrolls to the end and triggers
        // the next-page request.
        page.mRecyclerView.smoothScrollBy(0, 5000);
        waitUntil(() -> app.getString(R.string.msg_no_more).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.mHomePresenter.isMoreSellers());
        // The empty next page adds no rows and repeats none.
        assertEquals(serverIds(), shownIds());
    }

    @Test
    public void aVisitTheServerRejectsIsKeptAndTheListStillLoads() {
        // 99 is a seller id the server rejects. The assertions show that the rejected report is
        // kept and does not stop the list from loading.
        app.getSharedPreferences("last_visit_seller", Context.MODE_PRIVATE).edit().putInt("seller_id", 99).commit();
        openHome();
        assertEquals(serverIds(), shownIds());
        assertEquals(99, app.getSharedPreferences("last_visit_seller", Context.MODE_PRIVATE).getInt("seller_id", 0));
    }

    // ---- deleting a store ----

    @Test
    public void swipeDeletesAStoreAfterConfirmButNotTheHouseStore() {
        bind("JJ8832");
        openHome();
        RecyclerView list = page.mRecyclerView;

        // A swipe on the house store in row 0 raises no confirm dialog, since no dialog exists
        // earlier in this test.
        AppTestSupport.swipeAndTapDelete(list, row(0));
        assertNull(ShadowDialog.getLatestDialog());

        int second = shownIds().get(1);
        AppTestSupport.swipeAndTapDelete(list, row(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !shownIds().contains(second));
        assertFalse(serverIds().contains(second));
        assertEquals(Integer.valueOf(1), shownIds().get(0));
    }

    // ---- adding a store by QR scan ----

    private Intent scanResult(String contents) {
        // The result Intent carries the extras "SCAN_RESULT" and "SCAN_RESULT_FORMAT", as the
        // scanner returns them.
        return new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
    }

    /** Menu -> scan: the scanner screen opens for a result. */
    private Intent scanFromMenu() {
        chooseFromAddMenu(R.id.qr_code);
        Intent scan = AppTestSupport.nextStarted();
        assertEquals(CustomScannerActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }

    @Test
    public void scanningAStoreCodeAddsTheStore() {
        // Unbinding first makes store 3 absent, so its appearing proves that the scan added it;
        // code "FS5217" leads to store 3.
        unbind(3);
        openHome();
        // receiveResult delivers the scan to HomeActivity as if CustomScannerActivity had returned
        // it for the started request.
        shadowOf(home).receiveResult(scanFromMenu(), Activity.RESULT_OK, scanResult("NOPE00"));
        waitUntil(() -> "授权码无效".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(home).receiveResult(scanFromMenu(), Activity.RESULT_OK, scanResult("FS5217"));
        waitUntil(() -> shownIds().contains(3));
        assertTrue(serverIds().contains(3));
    }

    // ---- adding a store by code ----

    @Test
    public void enteringAStoreCodeAddsTheStoreAndReloadsHome() {
        // Store 4 is removed first so that typing "SM7409" visibly adds it back.
        unbind(4);
        openHome();
        chooseFromAddMenu(R.id.write_code);
        Intent request = AppTestSupport.nextStarted();
        AddAcceptedSellerActivity add = AppTestSupport.launch(request, AddAcceptedSellerActivity.class);
        EditText code = (EditText) add.findViewById(R.id.seller_code);

        // Tapping bind with an empty field only shows a prompt toast.
        add.findViewById(R.id.action_bind_seller).performClick();
        waitUntil(() -> app.getString(R.string.input_accepted_code).equals(ShadowToast.getTextOfLatestToast()));
        code.setText("NOPE00");
        add.findViewById(R.id.action_bind_seller).performClick();
        waitUntil(() -> "授权码无效".equals(ShadowToast.getTextOfLatestToast()));
        // An invalid code leaves the screen open so the user can try again.
        assertFalse(add.isFinishing());

        // The spaces around the code are deliberate: the screen must accept a padded code.
        code.setText(" SM7409 ");
        add.findViewById(R.id.action_bind_seller).performClick();
        waitUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result has RESULT_OK and the extra "flag" set to true. The result is then passed
        // back to HomeActivity for the same request, which makes it reload the list.
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("flag", false));
        shadowOf(home).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitUntil(() -> shownIds().contains(4));
    }

    // ---- entering AR ----

    @Test
    public void arButtonOpensArForTheUser() {
        openHome();
        page.mFabIntoAR.performClick();
        ShadowLooper.idleMainLooper();
        Intent ar = AppTestSupport.nextStarted();
        assertEquals(ARActivity.class.getName(), ar.getComponent().getClassName());
        assertEquals(2, ar.getIntExtra("user_id", 0));
        // ARActivity gets the user id from the login preferences and an empty "message" string.
        assertEquals("", ar.getStringExtra("message"));
    }

    // ---- the first-use guide ----

    private View guideLayer() {
        // The guide is an overlay added to the content view and found by its tag, so null means it
        // is not shown.
        return home.findViewById(android.R.id.content).findViewWithTag("GUIDE_ADD_ACCEPTED_STORE");
    }

    @Test
    public void guideTakesThreeClicksAndIsNotShownAgain() {
        // The guide appears only once the window gains focus, so focus is simulated.
        openHome().windowFocusChanged(true);
        View layer = guideLayer();
        assertNotNull(layer);
        layer.performClick();
        layer.performClick();
        assertNotNull(guideLayer());
        layer.performClick();
        // The third click removes the overlay.
        assertNull(guideLayer());

        // A new HomeActivity in the same app does not show the guide again, so the dismissal was
        // stored.
        openHome().windowFocusChanged(true);
        assertNull(guideLayer());
    }
}
