/*
 * Drives the login screen: the constructor registers itself with the view, isLogin sends an
 * already logged-in user to HomeActivity, and login shows a progress dialog, subscribes to the
 * repository's login request and maps its result to a toast or the home screen. Each request's
 * subscription is kept in mSubscriptions until unsubscribe cancels it.
 */
package com.ju12.app.module.login;

import com.ju12.app.R;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.UserModel;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.module.home.HomeActivity;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();
    private LoginContract.View mLoginView;
    private UserRepository mUserRepository;
    private CompositeSubscription mSubscriptions;

    @Inject
    public LoginPresenter(LoginContract.View loginView,
                          UserRepository userRepository) {
        mLoginView = loginView;
        mUserRepository = userRepository;

        // This is how the fragment receives its presenter, so building a presenter is enough to
        // wire the view.
        mLoginView.setPresenter(this);
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() unsubscribes everything added so far but leaves the composite usable, so later
        // login calls can still add to it.
        mSubscriptions.clear();
    }

    @Override
    public void isLogin() {
        if (mUserRepository.isLogin()) {
            mLoginView.startActivity(HomeActivity.class);
        }
    }

    @Override
    public void login(UserModel user) {
        mLoginView.showProgressDialog(R.string.logining);
        Subscription subscription = mUserRepository.login(user)
                .subscribe(new Observer<Result<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {
                        mLoginView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoginView.dismissProgressDialog();
                        // HTTP 401 means wrong credentials; any other error is a failed request.
                        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                            mLoginView.showToast(R.string.msg_username_or_password_error);
                        } else {
                            mLoginView.showToast(R.string.msg_request_failed);
                        }
                    }

                    @Override
                    public void onNext(Result<Map<String, String>> mapResult) {
                        // Only code 200 moves on; any other code leaves the user on the form with
                        // no message, and the dialog is closed once onCompleted runs.
                        if (mapResult.getCode() == 200) {
                            mLoginView.startActivity(HomeActivity.class);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
}
