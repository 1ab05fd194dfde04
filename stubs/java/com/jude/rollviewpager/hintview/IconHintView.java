// Replaces com.jude.rollviewpager.hintview.IconHintView (RollViewPager library, served by no registry
// here): own code written from the app's calls, new IconHintView(Context, focusResId, normalResId).
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A row of 8dp dots, one per page: the current page shows the focus drawable, the others the normal one. */
public class IconHintView extends LinearLayout {
    private final int mFocusResId;
    private final int mNormalResId;

    public IconHintView(Context context, int focusResId, int normalResId) {
        super(context);
        mFocusResId = focusResId;
        mNormalResId = normalResId;
        setOrientation(HORIZONTAL);
    }

    /** Called by RollPagerView when it gets an adapter: one dot per page. */
    public void initView(int count, int current) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (8 * density);
        int gap = (int) (4 * density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(gap, 0, gap, 0);
            addView(dot, lp);
        }
        setCurrent(current);
    }

    /** Called by RollPagerView when the page changes. */
    public void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? mFocusResId : mNormalResId);
        }
    }
}
