/*
 * Shows the login form and acts as the login view: the presenter given through setPresenter is
 * asked on creation whether a user is already logged in, and the login button passes a validated
 * UserModel to it. The presenter reports back through the progress dialog, toast and startActivity
 * methods; onStop cancels pending requests and closes the dialog, while the register, forgotten
 * password and no-account buttons open other screens with this one left underneath.
 */
package com.ju12.app.module.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ju12.app.R;
import com.ju12.app.base.BaseFragment;
import com.ju12.app.model.bean.UserModel;
import com.ju12.app.module.register.RegisterActivity;
import com.ju12.app.module.seller.SellerActivity;
import com.ju12.app.utils.ToastUtils;

public class LoginFragment extends BaseFragment implements LoginContract.View {
    private static final String TAG = LoginFragment.class.getSimpleName();
    /**
     * Usernames must be exactly this many characters and passwords at least PASSWORD_NUM, both
     * measured after trimming.
     */
    private static final int PHONE_NUM = 11;
    private static final int PASSWORD_NUM = 6;
    boolean isShowed = false;
    @Bind(R.id.none_id_use)
    Button mBtNoneIdIn;
    @Bind(R.id.username)
    EditText mUsername;
    @Bind(R.id.app_logo)
    ImageView mLogo;
    @Bind(R.id.action_login)
    Button mActionLogin;
    @Bind(R.id.forgot_password)
    TextView mForgotPassword;
    @Bind(R.id.password)
    EditText mPassword;
    private LoginContract.Presenter mPresenter;
    private String username;
    private String password;
    private Dialog dialog;

    /**
     * Finishes the host activity after starting clazz, so back does not return to the login
     * screen.
     */
    @Override
    public void startActivity(Class clazz) {
        Intent intent = new Intent(getContext(), clazz);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showProgressDialog(@StringRes int resId) {
        // Each call makes a new dialog and keeps only the latest in dialog, which is the one
        // dismissProgressDialog closes.
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(getResources().getString(resId));
        dialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever shown or it is already closed.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showToast(@StringRes int resId) {
        ToastUtils.show(resId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no presenter has been set by this point, the logged-in check is skipped.
        if (null != mPresenter) {
            mPresenter.isLogin();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The cancelled request closes no dialog itself, so its progress dialog is closed here.
        mPresenter.unsubscribe();
        dismissProgressDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick(R.id.forgot_password)
    void forgotPassword() {
        // Opens RegisterActivity with flag 3, where register sends flag 1.
        startActivity("flag", 3, RegisterActivity.class, false);
    }

    @OnClick(R.id.action_login)
    void login() {
        username = mUsername.getText().toString().trim();
        password = mPassword.getText().toString().trim();

        // Checks run in order and stop at the first failure: a username of "12345" fails the
        // length test and shows the format message before the password is looked at, and a trimmed
        // password of 5 characters shows the six-character message.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(R.string.msg_can_not_use_empty_phone_number);
        } else if (username.length() != PHONE_NUM) {
            ToastUtils.show(R.string.msg_phone_format_err);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.msg_can_not_use_empty_password);
        } else if (password.length() < PASSWORD_NUM) {
            ToastUtils.show(R.string.msg_password_less_six_char);
        } else {
            UserModel userModel = new UserModel();
            userModel.setUsername(username);
            userModel.setPassword(password);
            mPresenter.login(userModel);
        }
    }

    @OnClick(R.id.submit)
    void register() {
        startActivity("flag", 1, RegisterActivity.class, false);
    }

    @OnClick(R.id.none_id_use)
    void noIdUse() {
        startActivity("seller_id", 1, SellerActivity.class, false);
    }

    /**
     * Passes one int extra under key and finishes the host only when isFinish is set; all three
     * callers here pass false.
     */
    private void startActivity(String key, int value, Class cls, boolean isFinish) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtra(key, value);
        startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }

}
