/*
 * Robolectric tests of app start-up from SplashActivity. splashRoute lets the splash delay run out
 * and returns the Intent it starts. The tests launch that Intent as either WelcomeActivity or
 * HomeActivity, depending on the "welcome_viewpager" preferences. The first-run test pages the
 * welcome guide to its end and taps its entry button. It then checks that the guide is marked as
 * seen.
 */
package com.ju12.app.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ju12.app.AppTestSupport;
import com.ju12.app.R;
import com.ju12.app.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Launch and the welcome guide, from SplashActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    /**
     * The main looper is advanced by hand: nothing has started at 2900 ms, and an activity has
     * started at 3000 ms. This pins the splash delay to between 2.9 and 3 s.
     */
    private Intent splashRoute() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull("waits 3 s", AppTestSupport.nextStarted());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return AppTestSupport.nextStarted();
    }

    @Test
    public void firstRunShowsWelcomeWhoseLastPageOpensHome() {
        WelcomeActivity welcome = AppTestSupport.launch(splashRoute(), WelcomeActivity.class);
        ViewPager pager = findPager(welcome.getWindow().getDecorView());
        // The guide has exactly three pages, so item 2 (zero-based) is the last.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        // Idling lets the ViewPager lay out the chosen page before its children are searched.
        ShadowLooper.idleMainLooper();
        View button = null;
        // The pager keeps neighbouring pages attached as children, so every child has an
        // action_into_app view. The loop keeps the visible one, which is the last page's button;
        // if several were visible, the last child checked would win.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.action_into_app);
            if (b.getVisibility() == View.VISIBLE) button = b;
        }
        assertTrue(button.performClick());
        // The default true makes a missing key fail this check, so the flag must have been written
        // as false.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("welcome_viewpager", Context.MODE_PRIVATE).getBoolean("is_first_in", true));
        AppTestSupport.launch(AppTestSupport.nextStarted(), HomeActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterRunsGoStraightHome() {
        // Both the seen flag and a version of "2.0" are stored, so that the splash treats this as
        // a later run of the same version.
        RuntimeEnvironment.getApplication().getSharedPreferences("welcome_viewpager", Context.MODE_PRIVATE)
                .edit().putBoolean("is_first_in", false).putString("version", "2.0").commit();
        AppTestSupport.launch(splashRoute(), HomeActivity.class);
    }

    /**
     * Depth-first search of the view tree; returns the first ViewPager found, or null if there is
     * none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
