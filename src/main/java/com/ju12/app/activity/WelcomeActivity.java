/*
 * Shows a swipeable three-page welcome guide, then opens the home screen. onCreate gives the pager
 * a dot indicator and an adapter that inflates one image page per entry in img. Only the last page
 * shows the enter button. Pressing it stores is_first_in as false and version "2.0" in the
 * welcome_viewpager preferences, which SplashActivity reads to skip this guide on later launches.
 * It then starts HomeActivity and finishes.
 */
package com.ju12.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.ju12.app.R;
import com.ju12.app.base.BaseActivity;
import com.ju12.app.module.home.HomeActivity;
import com.ju12.app.utils.SpUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;

public class WelcomeActivity extends BaseActivity {
    @Bind(R.id.roll_pager_view)
    RollPagerView mRollPagerView;
    int[] img = {R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3};

    private void go2HomeActivity() {
        SharedPreferences sPrefs = SpUtils.getPrefs(this, "welcome_viewpager");
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putBoolean("is_first_in", false);
        editor.putString("version", "2.0");
        // apply writes to disk in the background, which is enough here because the values are only
        // read on a later launch.
        editor.apply();
        startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_welcome);
        mRollPagerView.setHintView(new IconHintView(this, R.drawable.dot_selected, R.drawable.dot_unselected));
        mRollPagerView.setAdapter(new StaticPagerAdapter() {
            @Override
            public int getCount() {
                return img.length;
            }

            @Override
            public View getView(ViewGroup container, int position) {
                View view = getLayoutInflater().inflate(R.layout.image_welcome, container, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                imageView.setImageResource(img[position]);
                Button button = (Button) view.findViewById(R.id.action_into_app);
                // Position 2 is the last index of the three-entry img array, so only the final
                // page gets the visible button and its click handler. Adding an image means
                // changing this index too.
                if (position == 2) {
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(v -> go2HomeActivity());
                }
                return view;
            }
        });
    }
}
