/*
 * Gives the back key to the first eligible fragment that consumes it, walking the activity's
 * fragments from newest to oldest.
 */
package com.ju12.app.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ju12.app.FragmentBackHandler;

import java.util.List;

/*
 * - 类描述：把返回键交给 Activity 中可见的 FragmentBackHandler 处理
 */
public class BackHandlerHelper {

    /**
     * 从最后添加的 Fragment 开始，依次询问可见（ViewPager 中为当前页）且实现了 FragmentBackHandler 的 Fragment
     *
     * @return true 表示已有 Fragment 处理了返回键
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Iterates backwards so the most recently added fragment is asked first. Null entries fail
        // instanceof and are skipped.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // && short-circuits, so onBackPressed is only called on fragments that pass every
            // check. A false return moves on to the next fragment.
            if (fragment instanceof FragmentBackHandler && fragment.isVisible()
                    && fragment.getUserVisibleHint() && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
