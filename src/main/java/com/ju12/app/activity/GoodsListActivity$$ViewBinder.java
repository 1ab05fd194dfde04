/*
 * Binds GoodsListActivity's toolbar and recycler view fields to the views with the same ids after
 * the superclass binding, and unbind clears both fields after the superclass unbinds.
 */
package com.ju12.app.activity;

import android.view.View;

import com.ju12.app.R;

// Generated code from Butter Knife. Do not modify!
public class GoodsListActivity$$ViewBinder<T extends com.ju12.app.activity.GoodsListActivity> extends com.ju12.app.base.ToolbarActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing view makes findRequiredView fail with the quoted field named in its message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
