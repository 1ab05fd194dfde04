/*
 * Screen for registering, changing or resetting a password. It checks the phone, code and password
 * fields, forwards them to the presenter, and shows what the presenter reports back: toasts, a
 * sending hint, a 59-second lock on the get-code button, and a full-screen success popup that
 * leaves for the home screen after about nine seconds. The presenter arrives through setPresenter
 * before the view is created, and is told to subscribe and unsubscribe on resume and pause. Both
 * timers and the popup are kept in fields so onDestroy can stop them.
 */
package com.ju12.app.module.register;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ju12.app.R;
import com.ju12.app.activity.PersonInfoActivity;
import com.ju12.app.base.BaseFragment;
import com.ju12.app.model.bean.UserModel;
import com.ju12.app.module.home.HomeActivity;
import com.ju12.app.utils.ToastUtils;

public class RegisterFragment extends BaseFragment implements RegisterContract.View {
    private static final String TAG = RegisterFragment.class.getSimpleName();
    @Bind(R.id.phone)
    EditText mPhone;
    @Bind(R.id.action_get_verify_code)
    Button mGetVerifyCode;
    @Bind(R.id.verify_code)
    EditText mVerifyCode;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.submit)
    Button mBtRegister;
    @Bind(R.id.send_tips)
    TextView mSending;
    @Bind(R.id.is_show_password)
    CheckBox isShowPassword;

    /**
     * Null until setPresenter runs; onViewCreated, onResume and onPause dereference it, so it must
     * be set before the fragment's view is created.
     */
    RegisterContract.Presenter mPresenter;
    PopupWindow mPopupWindow;
    CountDownTimer verifyCodeTimer;
    CountDownTimer finishTimer;
    /**
     * The popup's countdown text, assigned in showPopupWindow before finishTimer starts and
     * written by its ticks.
     */
    TextView clock;

    public RegisterFragment() {

    }

    /**
     * Counts down nine seconds in one-second ticks; integer division turns 8400 ms left into "8".
     * At the end goHomePage dismisses the popup and leaves. This relies on clock being set, so it
     * is only started from showPopupWindow.
     */
    private void setCountDownTimer(){
        finishTimer = new CountDownTimer(9000, 1000) {

            public void onTick(long millisUntilFinished) {
                clock.setText(millisUntilFinished / 1000 + "秒后自动跳转");
            }
            public void onFinish() {
                goHomePage();
            }
        };
        finishTimer.start();
    }

    /**
     * Returns a fresh fragment whose arguments carry the flag under "flag"; the instance it is
     * called on is left unchanged.
     */
    public RegisterFragment getInstance(int flag) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishActivity() {
    }

    @OnClick(R.id.action_get_verify_code)
    void getVerifyCode() {
        // The trimmed text must be non-empty and exactly 11 characters long. Only the length is
        // checked, so "12345678901" passes while a 10-character entry gets the format message.
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.msg_can_not_use_empty_phone_number);
        } else if (phone.length() != 11) {
            showToast(R.string.msg_phone_format_err);
        } else {
            mPresenter.getVerifyCode(phone);
        }
    }

    void go2AnotherActivity(Class<?> cls){
        Intent intent = new Intent(getActivity(), cls);
        // Clearing the task makes the target the only activity, so back cannot return to this
        // screen; the host is finished as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("flag", "from register page");
        startActivity(intent);
        getActivity().finish();

    }

    /**
     * Dismisses the popup before leaving so it is not left attached to the finishing activity;
     * reached from the popup's home button and from finishTimer.
     */
    void goHomePage() {
        mPopupWindow.dismiss();
        go2AnotherActivity(HomeActivity.class);
    }

    @OnClick(R.id.is_show_password)
    void isShowPassword() {
        if (isShowPassword.isChecked()) {
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register,container, false);
    }

    /**
     * Cancels both timers so their callbacks do not touch views or start activities after the
     * fragment is gone, and closes the success popup if it still shows.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        if (finishTimer != null) {
            finishTimer.cancel();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the presenter's kept requests, so a code request or registration still in flight
        // delivers nothing while paused.
        mPresenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // RegisterPresenter.subscribe does nothing, so nothing is restarted on resume.
        mPresenter.subscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter passes its flag to showTitle, which is empty here; the visible title comes
        // from the activity.
        mPresenter.setTitle();
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSendVerifyCodeButtonGray() {
        // Runs 59 seconds in one-second ticks. From the first tick the button is unclickable and
        // grey and shows the seconds left, so 42000 ms gives "42". At the end it is re-enabled
        // with the accent colour and larger text.
        verifyCodeTimer = new CountDownTimer(59000, 1000) {
            public void onTick(long millisUntilFinished) {
                mGetVerifyCode.setClickable(false);
                mGetVerifyCode.setTextSize(12);
                mGetVerifyCode.setBackgroundColor(getResources().getColor(R.color.gray));
                mGetVerifyCode.setText(millisUntilFinished / 1000 + "秒以后\n重新获取");
            }
            public void onFinish() {
                mGetVerifyCode.setClickable(true);
                mGetVerifyCode.setText("重新获取");
                mGetVerifyCode.setTextSize(14);
                mGetVerifyCode.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        };
        verifyCodeTimer.start();
    }

    @Override
    public void showPopupWindow(int flag) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View parent = layoutInflater.inflate(R.layout.popup_register_finish, null);
        TextView msg = ButterKnife.findById(parent, R.id.text_register_success);
        TextView moreFunctionText = ButterKnife.findById(parent, R.id.text_more_function);
        Button button = ButterKnife.findById(parent, R.id.action_go2personal_info);
        clock = ButterKnife.findById(parent, R.id.clock);
        TextView goHomeButton = ButterKnife.findById(parent, R.id.action_go);

        // Full-screen and focusable, so it takes touches and back presses while shown.
        mPopupWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Flags 2 and 3 hide the personal-info link and its text and replace the success message.
        // Flag 1 keeps the layout's message and makes the link open PersonInfoActivity.
        if (flag == 2 || flag == 3) {
            moreFunctionText.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            if (flag == 2){
                msg.setText("修改密码成功");
            }else{
                msg.setText("重置密码成功");
            }
        }
        if (flag == 1) {
            button.setOnClickListener(v -> {
                mPopupWindow.dismiss();
                go2AnotherActivity(PersonInfoActivity.class);
            });
        }
        goHomeButton.setOnClickListener(v -> {
            goHomePage();
        });
        // Started only after clock is assigned above, since its ticks write to it.
        setCountDownTimer();
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xbf000000));
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
   }

    @Override
    public void showSending(String phone) {
        mSending.setVisibility(View.VISIBLE);
        mSending.setText(String.format(getResources().getString(R.string.msg_sending_message), phone));
    }

    @Override
    public void showTitle(int flag) {

    }

    @Override
    public void showToast(@StringRes int msgRes) {
        ToastUtils.show(msgRes);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void startActivity(Class activity) {
    }

    @OnClick(R.id.submit)
    void submit() {
        // Unlike getVerifyCode, these checks use untrimmed text, so a field of only spaces passes,
        // and the phone's length is not checked again before UserModel is built from phone and
        // password.
        if (TextUtils.isEmpty(mPhone.getText().toString())) {
            showToast(R.string.msg_can_not_use_empty_phone_number);
        } else if (TextUtils.isEmpty(mVerifyCode.getText().toString())) {
            showToast(R.string.msg_can_not_use_empty_code);
        } else if (TextUtils.isEmpty(mPassword.getText().toString())) {
            showToast(R.string.msg_can_not_use_empty_password);
        }  else {
            UserModel userModel = new UserModel(mPhone.getText().toString(), mPassword.getText().toString());
            mPresenter.submit(userModel, mVerifyCode.getText().toString());
        }
    }
}
