// Replaces com.jude.rollviewpager.RollPagerView (RollViewPager library, served by no registry here):
// own code written from the app's calls, setHintView(IconHintView) and setAdapter(PagerAdapter).
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.IconHintView;

/**
 * A ViewPager with a hint view (the page dots) laid over its bottom edge; the hint follows the
 * page the user swipes to.
 */
public class RollPagerView extends FrameLayout {
    private final ViewPager mViewPager;
    private IconHintView mHintView;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) mHintView.setCurrent(position);
            }
        });
    }

    public void setHintView(IconHintView hintView) {
        if (mHintView != null) removeView(mHintView);
        mHintView = hintView;
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(hintView, lp);
        if (mViewPager.getAdapter() != null) {
            hintView.initView(mViewPager.getAdapter().getCount(), mViewPager.getCurrentItem());
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        if (mHintView != null) mHintView.initView(adapter.getCount(), mViewPager.getCurrentItem());
    }
}
