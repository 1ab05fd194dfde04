/*
 * Binds RegisterFragment's seven view fields to the views with the matching ids under source, and
 * wires the password toggle, submit and get-code views to the fragment's handlers. unbind clears
 * the same seven fields so the fragment no longer holds views once its view is gone.
 */
package com.ju12.app.module.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and castView casts to
    // the field's type, so a layout change that drops or retypes one of these views fails at bind
    // time.
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.is_show_password, "field 'isShowPassword' and method 'isShowPassword'");
    target.isShowPassword = finder.castView(view, R.id.is_show_password, "field 'isShowPassword'");
    // The same view both fills the field and gets the listener; the debouncing listener drops taps
    // that arrive before the previous one has been handled, so a handler is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.isShowPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.send_tips, "field 'mSending'");
    target.mSending = finder.castView(view, R.id.send_tips, "field 'mSending'");
    view = finder.findRequiredView(source, R.id.verify_code, "field 'mVerifyCode'");
    target.mVerifyCode = finder.castView(view, R.id.verify_code, "field 'mVerifyCode'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mBtRegister' and method 'submit'");
    target.mBtRegister = finder.castView(view, R.id.submit, "field 'mBtRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.action_get_verify_code, "field 'mGetVerifyCode' and method 'getVerifyCode'");
    target.mGetVerifyCode = finder.castView(view, R.id.action_get_verify_code, "field 'mGetVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.getVerifyCode();
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
  }

  @Override public void unbind(T target) {
    target.mPassword = null;
    target.isShowPassword = null;
    target.mSending = null;
    target.mVerifyCode = null;
    target.mBtRegister = null;
    target.mGetVerifyCode = null;
    target.mPhone = null;
  }
}
