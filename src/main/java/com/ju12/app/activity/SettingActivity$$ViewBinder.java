/*
 * Wires the settings screen's views to SettingActivity once the parent toolbar bindings are in
 * place. It looks up the data-size text view and stores it in mTvDataSize. It then puts click
 * listeners on six buttons, which forward to logout, openSafeActivity, checkUpdate, clearData,
 * openSource and aboutUs. bind can only succeed once the activity's layout holds every listed id.
 * unbind clears the one stored field.
 */
package com.ju12.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Calling the parent first binds the toolbar views that ToolbarActivity relies on, before this
    // screen's own ids are looked up.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, quoting the given description, when R.id.data_size is absent from
    // the layout, so the error names which binding broke.
    view = finder.findRequiredView(source, R.id.data_size, "field 'mTvDataSize'");
    target.mTvDataSize = finder.castView(view, R.id.data_size, "field 'mTvDataSize'");
    view = finder.findRequiredView(source, R.id.bt_logout, "method 'logout'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not run logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.account_safe, "method 'openSafeActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSafeActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.check_update, "method 'checkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.clear_data, "method 'clearData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearData();
      }
    });
    view = finder.findRequiredView(source, R.id.open_source, "method 'openSource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSource();
      }
    });
    view = finder.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutUs();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field is cleared here; the click listeners attached in bind stay on their views.
    target.mTvDataSize = null;
  }
}
