/*
 * Bridges DiffUtil and two item lists. Sizes and item lookups come from the stored lists, item
 * identity is left to the subclass, and content equality uses the items' equals.
 */
package com.ju12.app.utils;

import android.support.v7.util.DiffUtil;

import java.util.List;

/*
 * - 类描述：DiffUtil 通用回调，子类只需判断两项是否为同一条数据；内容相同用 equals 判断
 */
public abstract class DiffCallBack<T> extends DiffUtil.Callback {

    private List<T> mOldList;
    private List<T> mNewList;

    public DiffCallBack(List<T> oldList, List<T> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    /**
     * The arguments come new item first, then old, the reverse of DiffUtil's position order;
     * implementations must follow this order.
     */
    protected abstract boolean areItemsTheSame(T newItem, T oldItem);

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The positions are swapped into items here, to fit the new-then-old order of the abstract
        // method.
        return areItemsTheSame(mNewList.get(newItemPosition), mOldList.get(oldItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Items that do not override equals are compared by reference, so a new instance always
        // counts as changed. A null old item throws here.
        return mOldList.get(oldItemPosition).equals(mNewList.get(newItemPosition));
    }
}
