/*
 * Logs in user 2 through the shared prefs and binds three store codes on the server before each
 * test. It then checks AcceptedSellerActivity against the server's own list: names row by row, a
 * row opening its store, paging past the end, and swipe-delete with confirmation. It also checks
 * the failure toast when the network is down.
 */
package com.ju12.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ju12.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The accepted stores screen of user 2 (list without the house store, open, page, swipe-delete). */
@RunWith(RobolectricTestRunner.class)
public class AcceptedSellerTest {

    /**
     * Robolectric's application for this test; the prefs written here are the ones the activity
     * reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppTestSupport.server();
        // A saved login for user 2 with token "t", written the way saveLogin does.
        app.getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().putInt("user_id", 2)
                .putString("token", "t").putString("mobile_phone", "13800000000").commit();
        // Binding runs on every setUp; the expected list is read back from the server, not built
        // from these codes.
        for (String code : new String[]{"JJ8832", "FS5217", "SM7409"}) {
            BindSellerBody body = new BindSellerBody();
            body.setUserId("2");
            body.setCode(code);
            NetworkManager.getApiServer().bindSeller(body).toBlocking().first();
        }
    }

    /**
     * A page size of 100 lets one request return every store bound to user 2.
     */
    private static List<Seller> serverSellers() {
        Map<String, Integer> options = new HashMap<>();
        options.put("pgindex", 1);
        options.put("pgsize", 100);
        return NetworkManager.getApiServer().getUserAcceptedSeller(2, options).toBlocking().first().getData();
    }


    @Test
    @Config(qualifiers = "h320dp") // a short screen: three stores do not fit, so the list scrolls to page on
    public void listsOpensPagesAndSwipeDeletesStores() {
        AcceptedSellerActivity screen = Robolectric.buildActivity(AcceptedSellerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The first page loads asynchronously.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<Seller> expected = serverSellers();
        expected.remove(0); // the house store is not listed here
        List<String> names = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            names.add(expected.get(i).getTrueName());
            // Only laid-out rows have holders, so each position is scrolled into view and the
            // looper idled before its name is read.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.seller_name)).getText().toString());
        }
        assertEquals(names, shown);
        // No rows exist beyond the expected stores.
        assertEquals(expected.size(), list.getAdapter().getItemCount());

        // open: the first row's card opens its store
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        Intent started = AppTestSupport.nextStarted();
        assertEquals(SellerActivity.class.getName(), started.getComponent().getClassName());
        // The row opens SellerActivity with its store's id as seller_id.
        assertEquals(expected.get(0).getId(), started.getIntExtra("seller_id", 0));

        // page: scrolling to the end asks for page 2, which is empty
        list.smoothScrollBy(0, 3000);
        // Scrolling 3000 px passes the end of the rows on a 320dp-high screen, which makes the
        // list ask for the next page.
        waitUntil(() -> app.getString(R.string.msg_no_more).equals(ShadowToast.getTextOfLatestToast()));
        // The empty page leaves the count unchanged.
        assertEquals(expected.size(), list.getAdapter().getItemCount());

        // swipe-delete the first row, confirm
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Reveals the row's delete button and taps it, which opens a confirmation dialog; the
        // dialog's positive button then confirms.
        AppTestSupport.swipeAndTapDelete(list, row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is asynchronous, so the test waits until the row count drops by one.
        waitUntil(() -> list.getAdapter().getItemCount() == expected.size() - 1);
        // The server no longer lists the deleted store.
        for (Seller s : serverSellers()) assertNotEquals(expected.get(0).getId(), s.getId());
    }

    @Test
    public void storesThatCannotLoadSaySo() throws Exception {
        // The network goes down before the activity exists, so its very first request fails.
        AppTestSupport.networkDown();
        Robolectric.buildActivity(AcceptedSellerActivity.class).setup();
        waitUntil(() -> app.getString(R.string.msg_request_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
