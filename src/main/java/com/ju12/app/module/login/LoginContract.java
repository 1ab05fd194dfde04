/*
 * Defines the two sides of the login screen: the View shows dialogs and toasts and opens
 * activities, and the Presenter checks for an existing session and runs a login for a UserModel.
 */
package com.ju12.app.module.login;

import android.support.annotation.StringRes;

import com.ju12.app.base.BasePresenter;
import com.ju12.app.base.BaseView;
import com.ju12.app.model.bean.UserModel;

public interface LoginContract {

    interface View extends BaseView<Presenter> {

        void startActivity(Class clazz);

        void showProgressDialog(@StringRes int resId);

        void dismissProgressDialog();

        void showToast(String msg);

        void showToast(@StringRes int resId);

    }

    interface Presenter extends BasePresenter {

        void isLogin();

        void login(UserModel user);
    }
}
