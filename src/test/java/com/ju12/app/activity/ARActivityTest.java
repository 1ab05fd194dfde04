/*
 * Drives ARActivity through its intent extras and through its Event_ methods, invoked
 * reflectively, and reads what went to Unity from UnityPlayer.sentMessages. The last test follows
 * UnityPlayerProxyActivity's start of UnityPlayerActivity and checks that the extras survive.
 */
package com.ju12.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ju12.app.AppTestSupport;
import com.unity3d.player.UnityPlayer;

import eu.cyrerix.ar.UnityPlayerActivity;
import eu.cyrerix.ar.UnityPlayerProxyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * ARActivity as the app starts it, with the UnityPlayer stand-in; Unity calls the activity's
 * Event_ methods on UnityPlayer.currentActivity. And eu.cyrerix.ar's proxy into UnityPlayerActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding: the shared photo gets the overlay drawn on it
public class ARActivityTest {

    @Before
    public void setUp() {
        // The shared server and the crash handler are set before each test.
        AppTestSupport.server();
    }

    /** Started as SellerFragment / GoodsDetailActivity start it: "sellerId,goodsId" and the user. */
    private ActivityController<ARActivity> startAr(String message, int userId) {
        // message is "sellerId,goodsId" or empty; user_id is an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARActivity.class)
                .putExtra("message", message).putExtra("user_id", userId);
        return Robolectric.buildActivity(ARActivity.class, intent).setup();
    }

    /** Unity calls the Event_ methods by name, private ones too. */
    private static void unityCalls(String method, String arg) throws Exception {
        // getDeclaredMethod also finds private methods, but only ones declared on ARActivity
        // itself that take one String.
        Method m = ARActivity.class.getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        // The target is whatever UnityPlayer.currentActivity holds, the same reference Unity calls
        // through, rather than a reference the test keeps.
        m.invoke(UnityPlayer.currentActivity, arg);
        // Lets work the event posted to the main looper run before the checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sendsShopAndUserToUnityShopClickOpensGoodsDetailAndBackCloses() throws Exception {
        // The sent list outlives a single test, so only entries added after this count are
        // checked.
        int before = UnityPlayer.sentMessages().size();
        ActivityController<ARActivity> controller = startAr("1,5", 2);
        List<String[]> sent = UnityPlayer.sentMessages().subList(before, UnityPlayer.sentMessages().size());
        assertEquals(2, sent.size());
        // The shop request carries the message unchanged: "1,5" yields arlistunity/1,5.
        assertArrayEquals(new String[]{"Canvas", "GetShopData", "http://api.arstore.example/goods/arlistunity/1,5"}, sent.get(0));
        // The user request ends in the user_id extra, 2.
        assertArrayEquals(new String[]{"Canvas", "GetUserID", "http://api.arstore.example/seller/aceeptunity/2"}, sent.get(1));

        // The argument is the goods id as text; it arrives as the int extra good_id.
        unityCalls("Event_ShopClick", "12");
        Intent next = AppTestSupport.nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("good_id", 0));

        // A back key down is enough to finish the activity.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
        // Running the rest of the lifecycle checks that teardown after finishing does not throw.
        controller.pause().stop().destroy(); // as the system then does: no exception
    }

    @Test
    public void photoThenShareSharesTheOverlaidPhoto() throws Exception {
        ARActivity ar = startAr("1,5", 2).get();
        // Before any photo, share shows no toast.
        unityCalls("Event_ShareClick", null);
        assertNull("no photo yet: nothing to share", ShadowToast.getTextOfLatestToast());

        // Unity saves its screenshot, then reports the path.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ar_shot.png");
        // A blank 90 by 160 PNG in the cache dir serves as Unity's screenshot.
        ImageIO.write(new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB), "png", shot);
        unityCalls("Event_PhotoClick", shot.getPath());
        // The toast reports the saved path.
        assertEquals("图片已保存到:" + shot.getPath(), ShadowToast.getTextOfLatestToast());

        unityCalls("Event_ShareClick", null);
        // After a photo, sharing fills the image field and reports success.
        assertNotNull(ar.image);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromHomeOnlyTheUserIsSentAndExitClickFinishes() throws Exception {
        int before = UnityPlayer.sentMessages().size();
        // HomePageFragment / ARViewFragment send an empty message.
        ActivityController<ARActivity> controller = startAr("", 1);
        ARActivity ar = controller.get();
        List<String[]> sent = UnityPlayer.sentMessages().subList(before, UnityPlayer.sentMessages().size());
        assertEquals(1, sent.size());
        assertEquals("GetUserID", sent.get(0)[1]);

        // Event_ExitClick finishes the activity.
        unityCalls("Event_ExitClick", "");
        assertTrue(ar.isFinishing());
        controller.pause().stop().destroy(); // as the system then does: no exception
    }

    @Test
    public void proxyStartsUnityPlayerActivityWithItsExtras() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerProxyActivity.class)
                .putExtra("user_id", 2).putExtra("message", "1,5");
        // setup runs the proxy's onCreate, which starts the next activity.
        Robolectric.buildActivity(UnityPlayerProxyActivity.class, start).setup();
        Intent next = AppTestSupport.nextStarted();
        // The forward is started without a transition animation.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        Bundle extras = next.getExtras();
        assertEquals(2, extras.getInt("user_id"));
        assertEquals("1,5", extras.getString("message"));

        UnityPlayerActivity unity = AppTestSupport.launch(next, UnityPlayerActivity.class);
        assertEquals("1,5", unity.getIntent().getStringExtra("message"));
        // A back key up finishes UnityPlayerActivity.
        unity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(unity.isFinishing());
    }
}
