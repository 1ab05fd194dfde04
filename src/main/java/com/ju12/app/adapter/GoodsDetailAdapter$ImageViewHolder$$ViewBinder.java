/*
 * Looks up the image_view view in a GoodsDetailAdapter image holder's row, casts it and stores it
 * in the holder's imageView field; unbind clears that field again.
 */
package com.ju12.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class GoodsDetailAdapter$ImageViewHolder$$ViewBinder<T extends GoodsDetailAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
