/*
 * Robolectric tests that drive the screens opened from the Mine tab of HomeActivity against the
 * test server from AppTestSupport, and compare what each screen shows with what the same
 * ApiService returns. Each test logs in a user, seeds data through blocking api calls, and opens
 * the screen with openFromMine. It then waits for the asynchronously loaded list or field and taps
 * through to check the started intent, the activity's result or the server's state. The feedback
 * check reads the server's private store by reflection, since no call exposes it.
 */
package com.ju12.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.model.bean.FavoriteGood;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.History;
import com.ju12.app.module.home.HomeActivity;
import com.ju12.app.utils.ApiService;
import com.ju12.app.utils.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.ju12.app.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens only the Mine tab opens: favourites, history, feedback, the profile's name change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineScreensTest {

    /**
     * Used only in setUp, to grant the storage permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiService api;

    @Before
    public void setUp() {
        // Called before the client is taken so that the test server is in place for every api call
        // below.
        AppTestSupport.server();
        api = NetworkManager.getApiServer();
        // Granted up front because the feedback test picks an image from the app's external
        // pictures directory.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }



    /** Home -> Mine tab -> the row -> the screen it starts. */
    private static <T extends Activity> T openFromMine(int row, Class<T> type) {
        // A full setup() so the tab and row views exist and take clicks.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.mine));
        click(home.findViewById(row));
        // The loop below discards started intents until one targets type; if none does,
        // nextStarted yields null and getComponent throws, so a row that starts nothing fails the
        // test.
        Intent started;
        while (!(started = AppTestSupport.nextStarted()).getComponent().getClassName().equals(type.getName())) ;
        return AppTestSupport.launch(started, type);
    }



    /**
     * One title per adapter item, in adapter order, so the result compares directly with names()
     * of the server's list.
     */
    private static List<String> shownTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) AppTestSupport.holderAt(list, i).itemView.findViewById(R.id.goods_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Keeps the server's order; the tests never sort either side.
     */
    private static List<String> names(List<Goods> goods) {
        List<String> names = new ArrayList<>();
        for (Goods g : goods) names.add(g.getName());
        return names;
    }

    /**
     * Page 1 with size 100, so the few seeded items all come back in one request.
     */
    private static Map<String, Integer> firstPage() {
        Map<String, Integer> page = new HashMap<>();
        page.put("pgindex", 1);
        page.put("pgsize", 100);
        return page;
    }

    @Test
    public void favouritesListTheServersGoodsAndOpenThem() {
        // A fresh user starts with no favourites, so after the loop the screen must show exactly
        // 3.
        int id = AppTestSupport.loginFreshUser();
        for (int goods = 1; goods <= 3; goods++) {
            FavoriteGood f = new FavoriteGood();
            f.setUserId(id);
            f.setGoodId(goods);
            api.postUserFavoriteGoods(f).toBlocking().first();
        }
        // The expectation is the server's own order, so the test does not assume how favourites
        // are sorted.
        List<Goods> server = api.getFavoriteList(id, firstPage()).toBlocking().first().getData();
        FavoriteGoodsActivity a = openFromMine(R.id.action_favorite_goods, FavoriteGoodsActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The list fills asynchronously; waiting on the count avoids reading an empty adapter.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(names(server), shownTitles(list));

        // Position 1 is the second item, so the started intent must carry server.get(1)'s id.
        click(AppTestSupport.holderAt(list, 1).itemView.findViewById(R.id.card_view));
        Intent detail = AppTestSupport.nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Default 0 makes a missing extra fail, since seeded ids start at 1.
        assertEquals(server.get(1).getId(), detail.getIntExtra("good_id", 0));
    }

    @Test
    public void historyListsViewedGoodsNewestFirstAndOpensThem() {
        int id = AppTestSupport.loginFreshUser();
        // Goods 14 is viewed before goods 5, so newest-first puts 5 at index 0 and 14 at index 1.
        api.writeBrowseHistory(new History(id, 14)).toBlocking().first();
        api.writeBrowseHistory(new History(id, 5)).toBlocking().first();
        List<Goods> server = api.getUserBrowseHistory(id, firstPage()).toBlocking().first().getData();
        // Checks the server's ordering first, so a mismatch below points at the screen.
        assertEquals(5, server.get(0).getId());

        BrowseHistoryActivity a = openFromMine(R.id.action_browse_history, BrowseHistoryActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(names(server), shownTitles(list));

        click(AppTestSupport.holderAt(list, 1).itemView.findViewById(R.id.card_view));
        Intent detail = AppTestSupport.nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 1 is the older view, goods 14; the seller id must travel with it.
        assertEquals(14, detail.getIntExtra("good_id", 0));
        assertEquals(server.get(1).getSellerId(), detail.getIntExtra("seller_id", 0));
    }

    /** Whether the server has received this feedback (read from its store; it has no call for that). */
    private static boolean serverHasFeedback(String text) throws Exception {
        // Scanned under the store's lock because the server appends feedback from another thread
        // while the test polls.
        Object store = field(AppTestSupport.server(), "store");
        synchronized (store) {
            for (Object feedback : (List<?>) field(store, "feedbacks")) {
                if (text.equals(field(feedback, "content"))) return true;
            }
        }
        return false;
    }

    /**
     * Looks only at fields declared on the runtime class itself, not inherited ones; setAccessible
     * opens private fields.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void feedbackNeedsTextAndSendsItWithThePickedImage() throws Exception {
        // The user id goes into the feedback text so that feedback from earlier runs on the same
        // server cannot match.
        int id = AppTestSupport.loginFreshUser();
        FeedbackActivity a = openFromMine(R.id.action_feedback, FeedbackActivity.class);
        // Submitting with no text must toast and keep the screen open.
        click(a.findViewById(R.id.submit));
        assertEquals(a.getString(R.string.msg_feedback_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // A 40x30 PNG written where the app can read it, handed to the screen as if picked.
        File png = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "feedback.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        click(a.findViewById(R.id.action_add_image));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(4132, pick.requestCode);
        // The result mimics the selector: a "selected_result" list holding one path, which must
        // add one thumbnail.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selected_result", new ArrayList<>(Collections.singletonList(png.getPath()))));
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.feedback_images)).getChildCount());

        String text = "AR 摆放预览很好用 " + id;
        ((EditText) a.findViewById(R.id.feedback_content)).setText(text);
        // The image is read and encoded off the main thread: the feedback reaches the server while
        // the main thread runs nothing.
        a.findViewById(R.id.submit).performClick();
        // Polls up to 300 times 10 ms, about 3 s, without idling the main looper; the assert below
        // then fails if the feedback never arrived.
        for (int i = 0; i < 300 && !serverHasFeedback(text); i++) Thread.sleep(10);
        assertTrue(serverHasFeedback(text));
        // The success toast is checked only after the screen finishes.
        AppTestSupport.waitUntil(a::isFinishing);
        assertEquals(a.getString(R.string.msg_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedNameIsSavedAndShownOnTheProfile() {
        // User 2 with a saved login, so the profile loads that server user.
        AppTestSupport.saveLogin(2, "t", "13800000000");
        String old = api.getUserInfo(2).toBlocking().first().getData().getTrueName();
        // The new name always differs from the current one, so each check below proves a change
        // even when the previous run left "小林".
        String name = "小林".equals(old) ? "测试用户" : "小林";
        PersonInfoActivity info = openFromMine(R.id.action_person_info, PersonInfoActivity.class);
        TextView shown = info.findViewById(R.id.true_name_value);
        // Waits for the server's current name to load before tapping it.
        AppTestSupport.waitUntil(() -> old.equals(shown.getText().toString()));

        click(shown);
        // The edit screen is started for a result; the test launches it itself and later feeds its
        // result back.
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        ChangeUserNameActivity change = AppTestSupport.launch(edit.intent, ChangeUserNameActivity.class);
        EditText input = change.findViewById(R.id.true_name_edit);
        assertEquals(old, input.getText().toString());
        // A space alone counts as empty and must be refused with a toast.
        input.setText(" ");
        click(change.findViewById(R.id.submit));
        assertEquals(change.getString(R.string.msg_true_name_empty), ShadowToast.getTextOfLatestToast());

        input.setText(name);
        click(change.findViewById(R.id.submit));
        AppTestSupport.waitUntil(change::isFinishing);
        // The change screen reports the name back in the "true_name" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals(name, shadowOf(change).getResultIntent().getStringExtra("true_name"));
        // Confirms the name was saved on the server, not only passed back.
        assertEquals(name, api.getUserInfo(2).toBlocking().first().getData().getTrueName());

        // Delivering the edit result to the profile must update its shown name.
        shadowOf(info).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        assertEquals(name, shown.getText().toString());
    }
}
