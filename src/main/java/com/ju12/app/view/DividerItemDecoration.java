/*
 * Extends the support library's list divider. The two-argument constructor keeps the theme's
 * listDivider, and the three-argument one swaps in a flat light grey rectangle of the given
 * thickness.
 */
package com.ju12.app.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/*
 * - 类描述：列表分割线。默认使用主题的 listDivider；也可指定粗细（px），画浅灰色分割线
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * @param orientation LinearLayoutManager.VERTICAL(1) 或 HORIZONTAL(0)
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    /**
     * @param size 分割线粗细，单位 px
     */
    public DividerItemDecoration(Context context, int orientation, int size) {
        super(context, orientation);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(0xFFEEEEEE);
        // Both dimensions get size because the support DividerItemDecoration uses the drawable's
        // height in vertical lists and its width in horizontal ones.
        divider.setSize(size, size);
        setDrawable(divider);
    }
}
