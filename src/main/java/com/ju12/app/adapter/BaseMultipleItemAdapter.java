/*
 * Lays out a list as an optional block of header rows, then the content rows, then an optional
 * block of bottom rows. Subclasses supply the content count and the three kinds of holders.
 * getItemCount sums the three counts, and getItemViewType maps a position to one of the ITEM_TYPE
 * ordinals. onCreateViewHolder routes that ordinal to the matching abstract factory. Both extra
 * counts start at zero, and their setters only store the value without notifying the RecyclerView.
 */
package com.ju12.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseMultipleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types are this enum's ordinals: header 0, content 1, bottom 2. Reordering the constants
     * therefore changes the type numbers.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_BOTTOM
    }
    protected Context mContext;

    protected LayoutInflater mLayoutInflater;

    protected int mBottomCount;
    protected int mHeaderCount;

    public BaseMultipleItemAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    public abstract int getContentItemCount();
    public abstract RecyclerView.ViewHolder onCreateContentView(ViewGroup parent);
    public abstract RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent);
    public abstract RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent);

    @Override
    public int getItemCount() {
        // Example: 1 header, 5 content items and 1 bottom row give 7 positions. Position 0 is the
        // header, positions 1 to 5 are content, and position 6 is the bottom row.
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        int contentItemCount = getContentItemCount();

        if (mHeaderCount != 0 && position < mHeaderCount) {//头部View
            return ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
        } else {
            // A position at or past the header count plus the content count is a bottom row. With
            // 1 header and 5 items, position 6 is the first one. When mBottomCount is 0 this
            // branch is skipped and the position is treated as content.
            if (mBottomCount != 0 && position >= (contentItemCount + mHeaderCount)) {//底部View
                return ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal();
            } else {//内容View
                return ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
            }
        }
    }

    /**
     * Uses the same header test as getItemViewType.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    public boolean isBottomView(int position) {
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            return onCreateHeaderView(parent);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            return onCreateContentView(parent);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal()) {
            return onCreateBottomView(parent);
        }
        // This is reached only for a viewType that is none of the three ordinals.
        return null;
    }


    public void setBottomCount(int bottomCount) {
        this.mBottomCount = bottomCount;
    }


    public void setHeaderCount(int headerCount) {
        this.mHeaderCount = headerCount;
    }
}
