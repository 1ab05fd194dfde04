/*
 * Adds a fragment to a container view in a single transaction and commits it at once.
 */
package com.ju12.app.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/*
 * - 类描述：把 Fragment 添加到 Activity 的容器中
 */
public class ActivityUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // commit() schedules the transaction instead of running it, so the fragment is not
        // attached yet when this returns. It also throws if called after the activity has saved
        // its state.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    /**
     * 添加时带上 tag，之后可用 findFragmentByTag 找回
     */
    public static void addFragmentToActivityByTag(FragmentManager fragmentManager, Fragment fragment, int frameId, String tag) {
        fragmentManager.beginTransaction().add(frameId, fragment, tag).commit();
    }
}
