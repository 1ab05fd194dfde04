/*
 * Fills SellerFragment's four view fields from the inflated layout and sends clicks on the
 * category button, through a debouncing listener, to openCategory. Each lookup is required, so a
 * layout lacking one of these ids fails at bind time; unbind clears the fields but leaves the
 * click listener on its view.
 */
package com.ju12.app.module.seller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;

/**
 * Binds the list, its refresh layout, the empty text and the category container, and wires the
 * category button to openCategory.
 */
public class SellerFragment$$ViewBinder<T extends SellerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    // castView casts to the field's declared type, so the view with id refresh_layout must really
    // be a SwipeRefreshLayout.
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.empty_view, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.category_container, "field 'flCategory'");
    target.flCategory = finder.castView(view, R.id.category_container, "field 'flCategory'");
    view = finder.findRequiredView(source, R.id.action_category, "method 'openCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openCategory();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvEmpty = null;
    target.flCategory = null;
  }
}
