/*
 * Looks up the required recycler view after the toolbar views bound by the superclass, and clears
 * it again on unbind so the activity drops its view reference.
 */
package com.ju12.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity$$ViewBinder;

/**
 * Binds mRecyclerView after the toolbar bindings.
 */
public class BrowseHistoryActivity$$ViewBinder<T extends BrowseHistoryActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails if the layout has no recycler_view, naming the field in its message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mRecyclerView = null;
  }
}
