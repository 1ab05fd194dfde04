/*
 * Fills the three view fields of a HeaderItemAdapter content holder from its row: the name text,
 * the goods image and the AR button image. Each view is found by its resource id and cast to the
 * field's type.
 */
package com.ju12.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class HeaderItemAdapter$ContentViewHolder$$ViewBinder<T extends HeaderItemAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_commodity, "field 'tvCommodity'");
    target.tvCommodity = finder.castView(view, R.id.tv_commodity, "field 'tvCommodity'");
    view = finder.findRequiredView(source, R.id.img_commodity, "field 'imgCommodity'");
    target.imgCommodity = finder.castView(view, R.id.img_commodity, "field 'imgCommodity'");
    view = finder.findRequiredView(source, R.id.img_show_ar, "field 'imgShowAR'");
    target.imgShowAR = finder.castView(view, R.id.img_show_ar, "field 'imgShowAR'");
  }

  /**
   * Drops all three view references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvCommodity = null;
    target.imgCommodity = null;
    target.imgShowAR = null;
  }
}
