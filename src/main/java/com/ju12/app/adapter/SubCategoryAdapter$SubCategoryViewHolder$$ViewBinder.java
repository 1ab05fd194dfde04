/*
 * Binds the tvSubCategory field of a SubCategoryAdapter holder to the open_category view found in
 * its row, cast to TextView, and clears that field again on unbind.
 */
package com.ju12.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class SubCategoryAdapter$SubCategoryViewHolder$$ViewBinder<T extends SubCategoryAdapter.SubCategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open_category, "field 'tvSubCategory'");
    target.tvSubCategory = finder.castView(view, R.id.open_category, "field 'tvSubCategory'");
  }

  @Override public void unbind(T target) {
    target.tvSubCategory = null;
  }
}
