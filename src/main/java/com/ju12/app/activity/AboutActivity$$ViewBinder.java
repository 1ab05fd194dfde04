/*
 * Binds AboutActivity's version text view after the base toolbar bindings and clears it after the
 * base unbind. findRequiredView fails if the bound layout has no R.id.version_info view.
 */
package com.ju12.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity$$ViewBinder;

public class AboutActivity$$ViewBinder<T extends AboutActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.version_info, "field 'tvVersionInfo'");
    // The description string is used only in the error message when the view is missing or has the
    // wrong type.
    target.tvVersionInfo = finder.castView(view, R.id.version_info, "field 'tvVersionInfo'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.tvVersionInfo = null;
  }
}
