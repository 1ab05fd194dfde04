/*
 * On bind, finds the toolbar view in the source and stores it in the activity's toolbar field; on
 * unbind, clears that field.
 */
package com.ju12.app.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class ToolbarActivity$$ViewBinder<T extends com.ju12.app.base.ToolbarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
