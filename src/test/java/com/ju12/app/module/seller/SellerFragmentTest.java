/*
 * Opens SellerActivity for store 1 and moves its pager between goods tabs: 0 lists all goods under
 * a header cell, 1 the AR goods and 2 the new arrivals. Expected names come from the same API,
 * called through NetworkManager.getApiServer with one page of 100 and waited on with toBlocking,
 * so what the screen shows is compared with the server's order. The tests read the fragment's
 * mAdapter, mRecyclerView, mPresenter, mRefreshLayout and flCategory directly to follow paging,
 * refresh and category state. setUp grants the camera permission before the activity is built.
 */
package com.ju12.app.module.seller;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.activity.ARActivity;
import com.ju12.app.activity.GoodsDetailActivity;
import com.ju12.app.fragment.CategoryFragment;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.utils.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store page's goods tabs of store 1 (12 goods, 5 with AR, 4 new): lists, refresh, paging, categories. */
@RunWith(RobolectricTestRunner.class)
public class SellerFragmentTest {

    /**
     * Rebuilt by setUp for every test; the recreate test replaces it with a recreated activity.
     */
    private SellerActivity store;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // The permission is granted before the activity is built, so the store page starts with
        // camera access already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        store = Robolectric.buildActivity(SellerActivity.class, new Intent().putExtra("seller_id", 1)).setup().get();
    }

    private SellerFragment page(int position) {
        ((ViewPager) store.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        // Idling lets the pager create the page's fragment before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        // This uses the same FragmentPagerAdapter tag form as the details tab, with the position
        // appended.
        return (SellerFragment) store.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }


    /** Names of the goods cells, after the header if there is one. */
    private static List<String> shownNames(SellerFragment page) {
        List<String> names = new ArrayList<>();
        // Starts at index 1 when the first cell is the header; the all-goods tab with 11 cells
        // therefore yields 10 names.
        for (int i = page.mAdapter.isHeaderView(0) ? 1 : 0; i < page.mAdapter.getItemCount(); i++) {
            names.add(((TextView) AppTestSupport.holderAt(page.mRecyclerView, i).itemView.findViewById(R.id.tv_commodity)).getText().toString());
        }
        return names;
    }

    private static List<Goods> serverGoods(String kind) {
        Map<String, Integer> all = new HashMap<>();
        all.put("pgindex", 1);
        all.put("pgsize", 100);
        // Picks the endpoint by kind and waits for its first and only reply. Page 1 of size 100
        // brings every goods of store 1 in one list.
        return ("ar".equals(kind) ? NetworkManager.getApiServer().getArGoods(1, all)
                : "new".equals(kind) ? NetworkManager.getApiServer().getNewArrival(1, all)
                : NetworkManager.getApiServer().getGoods(1, all)).toBlocking().first().getData();
    }

    private static List<String> names(List<Goods> goods) {
        List<String> names = new ArrayList<>();
        for (Goods g : goods) names.add(g.getName());
        return names;
    }


    @Test
    public void storeGoodsShowHeaderAndPagesAndRefreshStartsOver() throws Exception {
        SellerFragment goods = page(0);
        RecyclerView list = goods.mRecyclerView;
        // 11 cells are the header plus the 10 goods of page 1.
        waitUntil(() -> goods.mAdapter.getItemCount() == 11 && goods.mAdapter.isHeaderView(0));

        // The AR tab loads more first (its page 2 is empty); this list's own page is unchanged.
        SellerFragment ar = page(1);
        waitUntil(() -> ar.mAdapter.getItemCount() == 5);
        ar.mPresenter.loadGoods(false);
        waitUntil(() -> !ar.mPresenter.hasMoreGoods());
        page(0);

        // The end of the list asks for page 2 (2 more goods), then page 3, which is empty.
        list.smoothScrollBy(0, 20000);
        // 13 cells are the header plus 10 goods plus the 2 from page 2, and the spinner must stop
        // before the next scroll.
        waitUntil(() -> goods.mAdapter.getItemCount() == 13 && !goods.mRefreshLayout.isRefreshing());
        // Clearing recorded toasts makes the next wait match only a toast caused by the second
        // scroll.
        ShadowToast.reset();
        list.smoothScrollBy(0, 20000);
        waitUntil(() -> store.getString(R.string.msg_no_more).equals(ShadowToast.getTextOfLatestToast()));
        // The empty page 3 adds nothing and turns off further loading, so the count stays at 13.
        assertFalse(goods.mPresenter.hasMoreGoods());
        assertEquals(13, goods.mAdapter.getItemCount());

        // Pull to refresh: back to page 1 under the header.
        AppTestSupport.pullToRefresh(goods.mRefreshLayout);
        // Refresh drops pages 2 and 3 and reloads page 1, which again reports more goods.
        waitUntil(() -> goods.mAdapter.getItemCount() == 11 && !goods.mRefreshLayout.isRefreshing());
        assertTrue(goods.mPresenter.hasMoreGoods());
        assertEquals(names(serverGoods("all").subList(0, 10)), shownNames(goods));

        // Cell 1 is the first goods after the header, so the detail intent must carry the id of
        // the server's first goods.
        AppTestSupport.holderAt(list, 1).itemView.findViewById(R.id.img_commodity).performClick();
        Intent detail = AppTestSupport.nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(serverGoods("all").get(0).getId(), detail.getIntExtra("good_id", 0));
    }

    @Test
    public void recreatedStorePageStillListsItsGoods() {
        // recreate destroys and rebuilds the activity, so the pager's fragments are restored by
        // the fragment manager and must still load and list their goods.
        store = Robolectric.buildActivity(SellerActivity.class, new Intent().putExtra("seller_id", 1))
                .setup().recreate().get();
        SellerFragment goods = page(0);
        waitUntil(() -> goods.mAdapter.getItemCount() == 11);
        assertEquals(names(serverGoods("all").subList(0, 10)), shownNames(goods));
    }

    @Test
    public void arAndNewTabsListTheirGoodsAndTheArButtonOpensAr() {
        SellerFragment ar = page(1);
        // The AR tab has no header, so its 5 cells are exactly its 5 goods.
        waitUntil(() -> ar.mAdapter.getItemCount() == 5);
        List<Goods> arGoods = serverGoods("ar");
        assertEquals(names(arGoods), shownNames(ar));
        AppTestSupport.holderAt(ar.mRecyclerView, 0).itemView.findViewById(R.id.img_show_ar).performClick();
        ShadowLooper.idleMainLooper();
        Intent intoAr = AppTestSupport.nextStarted();
        assertEquals(ARActivity.class.getName(), intoAr.getComponent().getClassName());
        assertEquals("1," + arGoods.get(0).getId(), intoAr.getStringExtra("message"));

        SellerFragment arrivals = page(2);
        // The new-arrivals tab shows its 4 goods with no header.
        waitUntil(() -> arrivals.mAdapter.getItemCount() == 4);
        assertEquals(names(serverGoods("new")), shownNames(arrivals));
    }

    @Test
    public void categoriesButtonShowsCategoriesAndBackClosesThem() {
        SellerFragment goods = page(0);
        // The category button shows flCategory and puts a CategoryFragment into it through the
        // tab's child fragment manager.
        goods.getView().findViewById(R.id.action_category).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, goods.flCategory.getVisibility());
        assertTrue(goods.getChildFragmentManager().findFragmentById(R.id.category_container) instanceof CategoryFragment);

        // The first back press only closes the categories and removes their fragment; the store
        // stays open.
        store.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, goods.flCategory.getVisibility());
        assertNull(goods.getChildFragmentManager().findFragmentById(R.id.category_container));
        assertFalse(store.isFinishing());
        // With the categories closed, back finishes the activity as usual.
        store.onBackPressed();
        assertTrue(store.isFinishing());
    }
}
