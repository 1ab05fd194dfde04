/*
 * Draws the theme's listDivider as a grid. getItemOffsets reserves one divider thickness on the
 * right and bottom of every item, and onDraw paints strips into those gaps before the items are
 * drawn over them.
 */
package com.ju12.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
 * - 类描述：网格分割线，在每个格子的右边和下边画主题的 listDivider
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        // Thickness is the drawable's intrinsic height with a floor of 1 px, because drawables
        // without a fixed height report -1. With no divider, the offsets are zero.
        mSize = mDivider == null ? 0 : Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom sides are reserved, so the first column and the first row get
        // no leading line.
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are included so the strips cover the item's whole slot. The bottom strip
            // runs on to right + mSize and fills the corner: with right 100 and mSize 2, it ends
            // at 102.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 下边（含右下角）
            mDivider.setBounds(left, bottom, right + mSize, bottom + mSize);
            mDivider.draw(c);
            // 右边
            mDivider.setBounds(right, top, right + mSize, bottom);
            mDivider.draw(c);
        }
    }
}
