/*
 * Wires LoginFragment's views and click handlers: bind looks up each required view in source by
 * id, stores six of them in the fragment's fields and attaches click listeners that call login,
 * forgotPassword, register and noIdUse. unbind later clears the stored fields.
 */
package com.ju12.app.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field and method when the id is
        // absent from the layout.
        view = finder.findRequiredView(source, R.id.none_id_use, "field 'mBtNoneIdIn' and method 'noIdUse'");
        target.mBtNoneIdIn = finder.castView(view, R.id.none_id_use, "field 'mBtNoneIdIn'");
        // The debouncing listener collapses rapid repeated taps into a single call, so a double
        // tap does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noIdUse();
            }
        });
        target.mUsername = finder.castView(finder.<View>findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'");
        target.mLogo = finder.castView(finder.<View>findRequiredView(source, R.id.app_logo, "field 'mLogo'"), R.id.app_logo, "field 'mLogo'");
        view = finder.findRequiredView(source, R.id.action_login, "field 'mActionLogin' and method 'login'");
        target.mActionLogin = finder.castView(view, R.id.action_login, "field 'mActionLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = finder.findRequiredView(source, R.id.forgot_password, "field 'mForgotPassword' and method 'forgotPassword'");
        target.mForgotPassword = finder.castView(view, R.id.forgot_password, "field 'mForgotPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPassword();
            }
        });
        target.mPassword = finder.castView(finder.<View>findRequiredView(source, R.id.password, "field 'mPassword'"), R.id.password, "field 'mPassword'");
        // The submit view is only given a listener and never stored, so unbind has no field to
        // clear for it.
        view = finder.findRequiredView(source, R.id.submit, "method 'register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to its views; the click listeners
        // stay attached to the views themselves.
        target.mBtNoneIdIn = null;
        target.mUsername = null;
        target.mLogo = null;
        target.mActionLogin = null;
        target.mForgotPassword = null;
        target.mPassword = null;
    }
}
