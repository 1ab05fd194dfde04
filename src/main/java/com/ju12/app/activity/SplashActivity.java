package com.ju12.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.ju12.app.R;
import com.ju12.app.base.BaseActivity;
import com.ju12.app.module.home.HomeActivity;
import com.ju12.app.utils.SpUtils;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    SharedPreferences sPrefs;
    /**
     * Delay in milliseconds: 3000 ms is 3 seconds before either route.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /** Holds the pending route, which is dropped when the splash closes before it runs. */
    private final Handler handler = new Handler();

    private void go2HomeActivity() {
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void go2WelcomeActivity() {
        Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Both keys are written by WelcomeActivity.go2HomeActivity. The default of "2.0" means a
     * missing version alone never triggers the guide; only is_first_in does.
     */
    boolean firstIn() {
        sPrefs = SpUtils.getPrefs(this, "welcome_viewpager");
        boolean isFirstIn = sPrefs.getBoolean("is_first_in", true);
        String lastVersion = sPrefs.getString("version", "2.0");
        // Show the welcome guide on first launch or when the stored version differs
        if (isFirstIn || !lastVersion.equals("2.0")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_splash);
        if (!firstIn()) {
            /* New Handler to start the result-Activity
             * and close this Splash-Screen after some seconds.*/
            handler.postDelayed(
                    () -> go2HomeActivity(), SPLASH_DISPLAY_LENGTH);
        } else {
            // Both routes wait the same delay and finish the splash, so Back never returns here.
            handler.postDelayed(
                    () -> go2WelcomeActivity(), SPLASH_DISPLAY_LENGTH);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
