/*
 * Walks the goods screens against the shared server. A store's category list opens
 * GoodsListActivity, which pages and opens detail. GoodsDetailActivity shows content rows, a
 * carousel, browse history, a favourite toggle, dialling, and AR with and without camera
 * permission. The carousel leads into WebViewActivity. The remaining tests hold io work back with
 * a TestScheduler or take the network down. The assertions rely on the server's fixed data for
 * store 2 and goods 13, 14 and 15.
 */
package com.ju12.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.model.bean.UserModel;
import com.ju12.app.module.seller.SellerActivity;
import com.ju12.app.utils.ApiService;
import com.ju12.app.utils.NetworkManager;
import com.tbruyelle.rxpermissions.PermissionRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.ju12.app.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories -> category goods -> goods detail, the goods detail screen, its images in the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * Used to read server state the screens should match.
     */
    private ApiService api;

    @Before
    public void setUp() {
        AppTestSupport.server();
        // Fetched after server(), which may have just reset NetworkManager's cached client.
        api = NetworkManager.getApiServer();
    }




    @Test
    public void categoryOpensItsGoodsListWhichPagesAndOpensDetail() {
        SellerActivity store = Robolectric.buildActivity(SellerActivity.class,
                new Intent().putExtra("seller_id", 2)).setup().get();
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and position,
        // so this is page 0 of the store's pager.
        Fragment home = store.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // Opens the category list inside the home page's category_container.
        click(home.getView().findViewById(R.id.action_category));
        RecyclerView categories = home.getChildFragmentManager().findFragmentById(R.id.category_container)
                .getView().findViewById(R.id.recycler_view);
        // The adapter is set only once categories have loaded.
        AppTestSupport.waitUntil(() -> categories.getAdapter() != null);
        // The server holds three categories for store 2.
        assertEquals(3, categories.getAdapter().getItemCount());

        // 家居 with its sub categories: a sub category opens its own list, 全部 the whole category.
        RecyclerView.ViewHolder furniture = AppTestSupport.holderAt(categories, 1);
        // holderAt lays the list out so that the holder for position 1 exists.
        assertEquals("家居", ((TextView) furniture.itemView.findViewById(R.id.category)).getText().toString());
        RecyclerView subs = furniture.itemView.findViewById(R.id.recycler_view);
        // Each sub category row is a bare TextView.
        TextView sofa = (TextView) AppTestSupport.holderAt(subs, 0).itemView;
        assertEquals("沙发", sofa.getText().toString());
        // A sub category opens the goods list with its own id 21, its name and the store id.
        click(sofa);
        Intent sub = AppTestSupport.nextStarted();
        assertEquals(21, sub.getIntExtra("category_id", 0));
        assertEquals("沙发", sub.getStringExtra("category_name"));
        assertEquals(2, sub.getIntExtra("seller_id", 0));
        // 全部 opens the goods list with category_id 2.
        click(furniture.itemView.findViewById(R.id.show_all_categories));
        Intent all = AppTestSupport.nextStarted();
        assertEquals(2, all.getIntExtra("category_id", 0));

        // The list is launched from that intent, so its extras drive what it loads.
        GoodsListActivity list = AppTestSupport.launch(all, GoodsListActivity.class);
        assertEquals("家居", String.valueOf(((Toolbar) list.findViewById(R.id.toolbar)).getTitle()));
        RecyclerView goods = list.findViewById(R.id.recycler_view);
        // Page 1 of category 2 holds six goods.
        AppTestSupport.waitUntil(() -> goods.getAdapter().getItemCount() == 6);

        // Scrolling to the end asks for page 2, which is empty: "no more", the list stays.
        goods.smoothScrollToPosition(5);
        AppTestSupport.waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.msg_no_more)
                .equals(ShadowToast.getTextOfLatestToast()));
        // Scrolling to the last of the six asked for page 2, which was empty and added nothing.
        assertEquals(6, goods.getAdapter().getItemCount());

        // The first goods row, laid out so its holder exists.
        RecyclerView.ViewHolder first = AppTestSupport.holderAt(goods, 0);
        assertEquals("三人位真皮沙发", ((TextView) first.itemView.findViewById(R.id.tv_commodity)).getText().toString());
        // The goods image opens detail for id 13.
        click(first.itemView.findViewById(R.id.img_commodity));
        Intent detail = AppTestSupport.nextStarted();
        assertEquals(13, detail.getIntExtra("good_id", 0));
        GoodsDetailActivity screen = AppTestSupport.launch(detail, GoodsDetailActivity.class);
        // The detail screen loads its own data for id 13 and shows the same title.
        AppTestSupport.waitUntil(() -> "三人位真皮沙发".equals(
                ((TextView) screen.findViewById(R.id.goods_title)).getText().toString()));
    }

    @Test
    public void goodsDetailShowsContentWritesHistoryTogglesFavouriteCallsAndOpensAr() {
        // A new user starts with no history and no favourites, so the checks below see only this
        // test's effects.
        int userId = AppTestSupport.loginFreshUser();
        // Goods 13 from store 2.
        GoodsDetailActivity screen = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("good_id", 13).putExtra("seller_id", 2)).setup().get();
        TextView title = screen.findViewById(R.id.goods_title);
        AppTestSupport.waitUntil(() -> "三人位真皮沙发".equals(title.getText().toString()));

        // Content "text1,text2,...&&img1,img2wh": four text rows, one holding a single '&', then two
        // image rows, the paths whole though they hold a 'w' or an 'h'.
        RecyclerView content = screen.findViewById(R.id.recycler_view);
        assertEquals(6, content.getAdapter().getItemCount());
        assertEquals("头层牛皮", ((TextView) AppTestSupport.holderAt(content, 1).itemView.findViewById(R.id.text_view)).getText().toString());
        assertEquals("十年质保&送装一体", ((TextView) AppTestSupport.holderAt(content, 3).itemView.findViewById(R.id.text_view)).getText().toString());
        // Row 5, the last, is an image row.
        assertTrue(AppTestSupport.holderAt(content, 5).itemView.findViewById(R.id.image_view) instanceof ImageView);
        // The ViewPager is RollPagerView's first child.
        ViewPager carousel = (ViewPager) ((RollPagerView) screen.findViewById(R.id.goods_roll_pager)).getChildAt(0);
        AppTestSupport.waitUntil(() -> carousel.getAdapter() != null);
        // The goods has three carousel images.
        assertEquals(3, carousel.getAdapter().getCount());

        Map<String, Integer> page = new HashMap<>();
        page.put("pgindex", 1);
        page.put("pgsize", 10);
        // The history entry is written asynchronously, so the server is polled until page 1 is
        // non-empty.
        AppTestSupport.waitUntil(() -> !api.getUserBrowseHistory(userId, page).toBlocking().first().getData().isEmpty());
        // For the fresh user the first entry is goods 13.
        assertEquals(13, api.getUserBrowseHistory(userId, page).toBlocking().first().getData().get(0).getId());

        // Favourite: the server's state flips with each tap and the icon follows.
        ImageView favor = screen.findViewById(R.id.action_favor);
        // click() fails on a view without a listener, so the test waits until the icon has one.
        AppTestSupport.waitUntil(favor::hasOnClickListeners);
        // getCreatedFromResId tells which drawable resource the icon was set from.
        assertEquals(R.drawable.unfavorite, shadowOf(favor.getDrawable()).getCreatedFromResId());
        click(favor);
        AppTestSupport.waitUntil(() -> shadowOf(favor.getDrawable()).getCreatedFromResId() == R.drawable.favorite);
        // The server's flag for this user and goods 13 follows the icon.
        assertTrue(api.isFavorite(userId, 13).toBlocking().first().getData().get("flag"));
        click(favor);
        AppTestSupport.waitUntil(() -> shadowOf(favor.getDrawable()).getCreatedFromResId() == R.drawable.unfavorite);
        assertFalse(api.isFavorite(userId, 13).toBlocking().first().getData().get("flag"));

        click(screen.findViewById(R.id.action_customer_service));
        Intent call = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the service number as a tel: URI.
        assertEquals("tel:010-6500-1002", call.getData().toString());

        // Idled first so earlier posted work is done before the AR tap.
        ShadowLooper.idleMainLooper();
        // With CAMERA granted, no permission screen comes first and ARActivity starts directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen.findViewById(R.id.action_open_ar));
        Intent ar = AppTestSupport.nextStarted();
        assertEquals(ARActivity.class.getName(), ar.getComponent().getClassName());
        // message is "sellerId,goodsId", here "2,13", sent along with the logged-in user.
        assertEquals("2,13", ar.getStringExtra("message"));
        assertEquals(userId, ar.getIntExtra("user_id", 0));
    }

    @Test
    public void tappingTheSecondCarouselImageShowsItInTheWebViewAndBackReturns() {
        // No seller_id extra is given here.
        GoodsDetailActivity screen = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("good_id", 13)).setup().get();
        ViewPager carousel = (ViewPager) ((RollPagerView) screen.findViewById(R.id.goods_roll_pager)).getChildAt(0);
        AppTestSupport.waitUntil(() -> carousel.getAdapter() != null);
        // Passing false skips the animation, so the page is in place after one idle.
        carousel.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        View shown = null;
        // The shown page is the child whose left edge equals the pager's scroll offset.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (carousel.getChildAt(i).getLeft() == carousel.getScrollX()) shown = carousel.getChildAt(i);
        }
        click(shown);

        WebViewActivity web = AppTestSupport.launch(AppTestSupport.nextStarted(), WebViewActivity.class);
        // The second image's path as the server lists it.
        String second = api.getGoodImgs(13).toBlocking().first().getData().get(1);
        // The web view loads the images host followed by that path.
        assertEquals("http://images.shop.example/" + second, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(screen.getString(R.string.goods), String.valueOf(((Toolbar) web.findViewById(R.id.toolbar)).getTitle()));
        // Back finishes the web screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void contentOfOnlyTextOrOnlyImagesShowsThatPart() {
        // "text1,...&&wh": four text rows.
        RecyclerView text = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("good_id", 14)).setup().get().findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> text.getAdapter() != null);
        assertEquals(4, text.getAdapter().getItemCount());

        // "&&img1,img2": no text, two image rows.
        RecyclerView images = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("good_id", 15)).setup().get().findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> images.getAdapter() != null);
        assertEquals(2, images.getAdapter().getItemCount());
        // Position 0 is already an image row, so no text rows come before the images.
        assertTrue(AppTestSupport.holderAt(images, 0).itemView.findViewById(R.id.image_view) instanceof ImageView);
    }

    @Test
    public void cameraAskedForWhileTheGoodsWaitOpensArOnceGranted() {
        ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("good_id", 13)).setup();
        GoodsDetailActivity screen = controller.get();
        AppTestSupport.waitUntil(() -> "三人位真皮沙发".equals(((TextView) screen.findViewById(R.id.goods_title)).getText().toString()));
        // Without CAMERA granted, the tap starts the permission request activity instead of
        // ARActivity.
        click(screen.findViewById(R.id.action_open_ar));
        Intent ask = AppTestSupport.nextStarted();
        // The system's permission screen comes over the goods, which pause until it is answered.
        controller.pause();
        PermissionRequestActivity request = AppTestSupport.launch(ask, PermissionRequestActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The request code and permissions the request activity asked for are handed back with a
        // grant.
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the goods screen resumes, the next started activity is ARActivity.
        controller.resume();
        assertEquals(ARActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aHistoryEntryThatCannotBeSentLeavesTheGoodsShown() throws Exception {
        // Nothing runs on io until triggerActions is called.
        TestScheduler io = AppTestSupport.holdIo();
        // The finally block resets the hooks so later tests get the real io scheduler.
        try {
            GoodsDetailActivity screen = Robolectric.buildActivity(GoodsDetailActivity.class,
                    new Intent().putExtra("good_id", 13)).setup().get();
            // The goods arrive, and the network is gone by the time the history entry is sent.
            AppTestSupport.networkDown();
            // The first round runs the queued goods request and idling delivers its result on the
            // main looper; the second round runs the io work that follows from it.
            io.triggerActions();
            ShadowLooper.idleMainLooper();
            io.triggerActions();
            ShadowLooper.idleMainLooper();
            // The title stays shown; a crash on the main thread would have failed the test through
            // server()'s handler.
            assertEquals("三人位真皮沙发", ((TextView) screen.findViewById(R.id.goods_title)).getText().toString());
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void goodsStillLoadingWhenTheUserStepsAwayShowOnReturn() {
        // Holds back the list's first load.
        TestScheduler io = AppTestSupport.holdIo();
        try {
            ActivityController<GoodsListActivity> controller = Robolectric.buildActivity(GoodsListActivity.class,
                    new Intent().putExtra("seller_id", 2).putExtra("category_id", 2)).setup();
            // The whole leave-and-return cycle runs before the request completes.
            controller.pause().stop().restart().resume();
            io.triggerActions();
            ShadowLooper.idleMainLooper();
            // Results that arrive after the return still fill the list with six goods.
            assertEquals(6, ((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void categoriesThatCannotLoadSaySo() throws Exception {
        SellerActivity store = Robolectric.buildActivity(SellerActivity.class,
                new Intent().putExtra("seller_id", 2)).setup().get();
        Fragment home = store.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // The store is built with the network up, so only the category request fails.
        AppTestSupport.networkDown();
        click(home.getView().findViewById(R.id.action_category));
        // The failure is reported as a toast.
        AppTestSupport.waitUntil(() -> store.getString(R.string.msg_request_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void goodsWithoutArShowsNoticeAndStartsNothing() {
        // Clearing the saved login means no user is logged in.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE).edit().clear().commit();
        GoodsDetailActivity screen = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("good_id", 14)).setup().get();
        // Goods 14 is 懒人沙发.
        AppTestSupport.waitUntil(() -> "懒人沙发".equals(((TextView) screen.findViewById(R.id.goods_title)).getText().toString()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen.findViewById(R.id.action_open_ar));
        // Instead of starting AR, a dialog shows the notice.
        TextView notice = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("该商品暂不支持AR功能", notice.getText().toString());
        // No activity was started.
        assertNull(AppTestSupport.nextStarted());
    }
}
