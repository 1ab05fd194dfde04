/*
 * Binds AccountSafeActivity's phone number text view after the base bindings, and makes a tap on
 * the account_safe view call changePassword. Unbind clears only the text view, and both views have
 * to exist in the layout.
 */
package com.ju12.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity$$ViewBinder;

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.mobile_phone, "field 'tvMobilePhone'");
    target.tvMobilePhone = finder.castView(view, R.id.mobile_phone, "field 'tvMobilePhone'");
    view = finder.findRequiredView(source, R.id.account_safe, "method 'changePassword'");
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled, so a
    // double tap calls changePassword only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.tvMobilePhone = null;
  }
}
