/*
 * Binds AreaSelectorAdapter.ViewHolder's areaName field to the view with id text through
 * ButterKnife, whose findRequiredView fails if that view is absent, and sets the field back to
 * null on unbind.
 */
package com.ju12.app.module.area.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class AreaSelectorAdapter$ViewHolder$$ViewBinder<T extends AreaSelectorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'areaName'");
    target.areaName = finder.castView(view, R.id.text, "field 'areaName'");
  }

  @Override public void unbind(T target) {
    target.areaName = null;
  }
}
