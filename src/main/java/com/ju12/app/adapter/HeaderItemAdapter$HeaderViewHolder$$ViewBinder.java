/*
 * Fills the two image fields of a HeaderItemAdapter header holder from its row, mShopImg from
 * seller_ico and mShopIcon from img_shop_icon, each looked up by id and cast to ImageView.
 */
package com.ju12.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class HeaderItemAdapter$HeaderViewHolder$$ViewBinder<T extends HeaderItemAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seller_ico, "field 'mShopImg'");
    target.mShopImg = finder.castView(view, R.id.seller_ico, "field 'mShopImg'");
    view = finder.findRequiredView(source, R.id.img_shop_icon, "field 'mShopIcon'");
    target.mShopIcon = finder.castView(view, R.id.img_shop_icon, "field 'mShopIcon'");
  }

  /**
   * Both references are cleared together, mirroring bind.
   */
  @Override public void unbind(T target) {
    target.mShopImg = null;
    target.mShopIcon = null;
  }
}
