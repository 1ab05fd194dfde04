package com.ju12.app.module.register;

import android.support.annotation.StringRes;

import com.ju12.app.base.BasePresenter;
import com.ju12.app.base.BaseView;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.UserModel;

import rx.Observable;

/**
 * Contract between the register screen and its presenter. One pair serves the register,
 * change-password and forgot-password modes, chosen by flag.
 */
public interface RegisterContract {

    interface View extends BaseView<Presenter> {
        /**
         * 设置验证码按钮颜色为灰色，避免多次点击
         */
        void setSendVerifyCodeButtonGray();

        void startActivity(Class activity);

        void finishActivity();

        void showSending(String phone);

        /**
         * flag uses the presenter's values: 1 register, 2 change password, 3 forgot password.
         */
        void showTitle(int flag);

        /**
         * Shows the success popup for the given flag. Mode 1 offers the personal-info page, and
         * modes 2 and 3 show their own success text.
         */
        void showPopupWindow(int flag);

        void showToast(@StringRes int msgRes);

        void showToast(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * 是否已经注册
         *
         * @param phone 要验证的手机号
         * @return 未注册时获取验证码的结果
         */
        Observable<Result<String>> isRegister(String phone);

        /**
         * 登陆
         *
         * @param userModel
         */
        void login(UserModel userModel);

        /**
         * 获取验证码
         *
         * @param phone 手机号
         */
        void getVerifyCode(String phone);

        /**
         * 提交：根据flag注册或修改密码
         *
         * @param param      用户填写的信息
         * @param verifyCode 验证码
         */
        void submit(UserModel param, String verifyCode);

        /** 修改密码
         * @param userModel 要修改密码的数据
         */
        void changePassword(UserModel userModel, String verifyCode);

        /**
         * 注册用户
         *
         * @param verifyCode 验证码
         * @param userModel  用户数据
         */
        void register(UserModel userModel, String verifyCode);

        /**
         * Asks the view to show the title for the presenter's current flag.
         */
        void setTitle();
    }
}
