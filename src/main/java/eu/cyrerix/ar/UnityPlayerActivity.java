/*
 * Builds one UnityPlayer in onCreate and makes it the window's only, focused view. Every later
 * callback and input event is forwarded to that same instance, so all other methods rely on
 * onCreate having run first.
 */
package eu.cyrerix.ar;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

//Hosts the Unity Player as the whole content view and passes lifecycle, input, focus and
  //configuration events on to it. The extras from UnityPlayerProxyActivity stay on getIntent()
public class UnityPlayerActivity extends Activity {

    /**
     * Created in onCreate and never replaced; the lifecycle and input overrides all dereference
     * it.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Sets an opaque 32-bit pixel format for the window surface the player draws into.
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        // The status bar is hidden unless the player's settings hold hide_status_bar as false; a
        // missing key counts as true.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(mUnityPlayer);
        // Focus on the player lets key events reach it.
        mUnityPlayer.requestFocus();
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // The player is shut down before the activity's own teardown runs.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        // Unity is paused only after the framework's onPause has run, just as it is resumed only
        // after onResume.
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

    // ACTION_MULTIPLE key events go straight to Unity.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        // Other actions take the normal path, which ends in onKeyDown or onKeyUp below and so
        // still reaches the player.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Whatever injectEvent returns tells the framework whether the key was consumed; the
        // keyCode argument is not used.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events likewise go to the player unfiltered.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
