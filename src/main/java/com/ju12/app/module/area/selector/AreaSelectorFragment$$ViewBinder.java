/*
 * Uses ButterKnife to bind AreaSelectorFragment's mRecyclerView to the view with id recycler_view,
 * failing through findRequiredView if that view is missing, and clears the field again in unbind.
 */
package com.ju12.app.module.area.selector;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class AreaSelectorFragment$$ViewBinder<T extends AreaSelectorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
