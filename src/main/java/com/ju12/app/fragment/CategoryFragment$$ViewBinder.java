/*
 * Binds the fragment's RecyclerView field to the view with id recycler_view when the layout is
 * bound, and clears that reference on unbind so the fragment no longer holds the view.
 */
package com.ju12.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class CategoryFragment$$ViewBinder<T extends com.ju12.app.fragment.CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
