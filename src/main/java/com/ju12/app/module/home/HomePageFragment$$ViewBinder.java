/*
 * Connects HomePageFragment's four view fields to the views under a given layout root, and later
 * detaches them. bind finds each view by id, casts it to the field's type and assigns it. unbind
 * sets the same fields back to null, so the two methods must be kept in step when a field is
 * added.
 */
package com.ju12.app.module.home;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if no view with this id exists under source, the finder fails,
    // and the text names the field in its error. Layout ids and field names must therefore match.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mFabIntoAR'");
    target.mFabIntoAR = finder.castView(view, R.id.fab, "field 'mFabIntoAR'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null lets the views be released while the fragment object itself stays
    // alive.
    target.mRefreshLayout = null;
    target.mFabIntoAR = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
