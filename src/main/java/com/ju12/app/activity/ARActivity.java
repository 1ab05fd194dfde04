/*
 * Runs a Unity player as the whole content of the screen and passes it every input event,
 * lifecycle step, focus change and configuration change. onCreate reads the "message" and
 * "user_id" extras and sends the player one URL built from each, but only when that extra is
 * present. The Event_ methods each take one string. The photo event stores a file path that the
 * share event later reads: it draws an overlay image onto that photo and opens a share panel.
 * Results from screens launched during a share come back through onActivityResult to the share
 * SDK.
 */
package com.ju12.app.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ju12.app.R;
import com.ju12.app.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;

public class ARActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate. Every input and lifecycle override below dereferences it, so they all
     * rely on onCreate having run first.
     */
    protected UnityPlayer mUnityPlayer;
    private int userId;
    private String message;
    protected static final String TAG = "ARActivity";
    /**
     * Written by Event_PhotoClick and read by Event_ShareClick. While it is null or empty, a share
     * request does nothing.
     */
    String imagePath;
    /**
     * Holds the composite picture built on the calling thread. The runnable posted to the UI
     * thread reads it afterwards to build the share.
     */
    UMImage image;

    private void Event_ExitClick(String str) {
        // The argument is ignored; the screen closes on the UI thread, and its onDestroy then quits
        // the Unity player.
        runOnUiThread(ARActivity.this::finish);
    }

    /**
     * The string must be a decimal integer. Anything else makes Integer.parseInt throw, and this
     * method does not catch it.
     */
    private void Event_ShopClick(String str) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra("good_id", Integer.parseInt(str));
        startActivity(intent);
    }

    /**
     * The toast is posted through runOnUiThread, so this can be called from a thread other than
     * the UI thread.
     */
    public void Event_PhotoClick(String str) {
        imagePath = str;
        runOnUiThread(() -> ToastUtils.show("图片已保存到:" + imagePath));
    }

    /**
     * The argument is not used. The picture always comes from the path saved by the last photo
     * event.
     */
    public void Event_ShareClick(@Nullable String str) {
        if (!TextUtils.isEmpty(imagePath)) {
            try {
                Bitmap b = BitmapFactory.decodeFile(imagePath);
                float w1 = b.getWidth();
                float h1 = b.getHeight();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
                // allocates no pixels.
                options.inJustDecodeBounds = true;
                InputStream bounds = getResources().openRawResource(R.raw.img_ar_share);
                BitmapFactory.decodeStream(bounds, null, options);
                bounds.close();
                // Scales the overlay to the photo's full height and keeps its aspect ratio. For a
                // 1080x1920 photo and a 200x400 overlay, h2 = 1920/400 = 4.8 and w2 = 4.8*200 =
                // 960, so the overlay fills the rect (120, 0, 1080, 1920) at the right edge.
                float h2 = h1 / options.outHeight;
                float w2 = h2 * options.outWidth;

                // The raw resource is opened again because the bounds pass consumed and closed the
                // first stream.
                InputStream overlay = getResources().openRawResource(R.raw.img_ar_share);
                Bitmap bSub = BitmapFactory.decodeStream(overlay);
                overlay.close();

                Bitmap bitmap = Bitmap.createBitmap((int) w1, (int) h1, Bitmap.Config.ARGB_8888);//创建带透明度的Bitmap
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(b, 0, 0, null);
                // A null source rect draws the whole overlay, stretched into the right-aligned
                // destination rect on top of the photo.
                canvas.drawBitmap(bSub, null, new Rect((int) (w1 - w2), 0, (int) w1, (int) h1), null);

                image = new UMImage(ARActivity.this, bitmap);
            } catch (Exception e) {
                // A photo that cannot be read or drawn ends here: the failure is reported and no
                // share opens.
                e.printStackTrace();
                runOnUiThread(() -> ToastUtils.show("分享失败"));
                return;
            }
            // The share panel is built and opened on the UI thread and offers only the three
            // WeChat targets listed.
            runOnUiThread(() -> {
                SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE};
                try {
                    new ShareAction(ARActivity.this)
                            .setDisplayList(displaylist)
                            .withTitle(getResources().getString(R.string.app_name))
                            .withTargetUrl("http://www.arstore.example")
                            .withMedia(image)
                            .setListenerList(new UMShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    ToastUtils.show("分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    throwable.printStackTrace();
                                    ToastUtils.show("分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    ToastUtils.show("取消分享");
                                }
                            })
                            .open();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity. Every other key except back reaches super,
        // which delivers it to onKeyDown and onKeyUp, and those also inject into Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed here and closes the screen, whose onDestroy quits the Unity player,
            // instead of reaching the default handling.
            ARActivity.this.runOnUiThread(this::finish);
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share SDK after the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch, generic motion and key callbacks all return whatever the Unity player reports for
        // the injected event.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // The player is quit before the activity's own teardown runs.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Sets a 32-bit window format with no alpha for the player's surface.
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        // When the extra is absent, message is null. The goods URL is still built, but the empty
        // check below keeps it from being sent.
        message = getIntent().getStringExtra("message");
        // 0 is used as "no user". The sellers URL is sent only for a nonzero id.
        userId = getIntent().getIntExtra("user_id", 0);
        String goods = "http://api.arstore.example/goods/arlistunity/" + message;
        String sellers = "http://api.arstore.example/seller/aceeptunity/" + userId;
        // The screen goes fullscreen unless the player's settings hold a false value for
        // "hide_status_bar".
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            // Each URL goes to the Unity object "Canvas", under the method name given. A failure
            // while sending is printed and does not stop the setup.
            if (!TextUtils.isEmpty(message))
                UnityPlayer.UnitySendMessage("Canvas", "GetShopData", goods);
            if (userId != 0)
                UnityPlayer.UnitySendMessage("Canvas", "GetUserID", sellers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The player becomes the content view and takes focus, so key events are dispatched to
        // this window with the player focused.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
