/*
 * Looks up the text_view view in a GoodsDetailAdapter header holder's row, casts it and stores it
 * in the holder's textView field; unbind clears that field again.
 */
package com.ju12.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class GoodsDetailAdapter$HeaderViewHolder$$ViewBinder<T extends GoodsDetailAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view, "field 'textView'");
    target.textView = finder.castView(view, R.id.text_view, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
