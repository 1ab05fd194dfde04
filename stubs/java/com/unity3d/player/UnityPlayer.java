// Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity Android runtime cannot be had here).
// A plain FrameLayout with the members ARActivity and eu.cyrerix.ar.UnityPlayerActivity call. It runs
// no Unity scene: UnitySendMessage keeps and logs what it is sent; quit() only stops the player; Back
// finishes the host activity, as a scene's Escape handler ends it.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";

    /**
     * The activity hosting the latest player; Unity scripts reach the activity's Event_ methods
     * through it.
     */
    public static Activity currentActivity;

    private static final List<String[]> sSentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    private final Bundle mSettings = new Bundle();

    public UnityPlayer(Context context) {
        // Starts no engine and adds no rendering surface, unlike Unity's constructor, so the
        // player's area stays blank.
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Each message is kept as {gameObject, method, argument}.
     */
    public static void UnitySendMessage(String obj, String method, String arg) {
        Log.d(TAG, "UnitySendMessage " + obj + "." + method + "(" + arg + ")");
        sSentMessages.add(new String[]{obj, method, arg});
    }

    /**
     * What UnitySendMessage was sent so far, oldest first, each as {gameObject, method, argument}.
     */
    public static List<String[]> sentMessages() {
        synchronized (sSentMessages) {
            return new ArrayList<String[]>(sSentMessages);
        }
    }

    /**
     * The player settings; the stand-in has none, so every lookup gives its default.
     */
    public Bundle getSettings() {
        return mSettings;
    }

    /**
     * No Unity scene is there to take the event; only Back is answered, as a scene's Escape
     * handler would, by closing the host activity (whose onDestroy quits the player).
     */
    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent " + event);
        if (event instanceof KeyEvent && ((KeyEvent) event).getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (((KeyEvent) event).getAction() == KeyEvent.ACTION_UP && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
            return true;
        }
        return false;
    }

    public void pause() {
        // Only logs, while Unity's pause() and resume() halt and restart the engine.
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    /**
     * Stops the player; its host activity runs its own lifecycle.
     */
    public void quit() {
        // Only logs, while Unity's quit() shuts the engine down and can end the app's process.
        Log.d(TAG, "quit");
    }
}
