/*
 * Presenter between the mine view and UserRepository. subscribe runs getUser, which checks the
 * login, subscribes to the repository's user stream and routes the result to the view. Every
 * subscription goes into a CompositeSubscription that unsubscribe clears, so the calls pair with
 * the fragment's onResume and onPause.
 */
package com.ju12.app.module.home;

import com.ju12.app.App;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.User;
import com.ju12.app.model.repository.impl.LoginModel;
import com.ju12.app.model.repository.impl.UserRepository;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the logged-in user for the mine tab. A logged-out user, or a result with no data, sends
 * the view to login; in the second case the saved login it could not use is dropped first.
 */
public class MinePresenter implements HomeContract.MinePresenter {
    private static final String TAG = "MinePresenter";
    /**
     * Collects every request started by getUser so that unsubscribe can cancel all of them at
     * once.
     */
    private CompositeSubscription subscriptions;

    HomeContract.MineView mMineView;
    UserRepository mUserRepository;

    @Inject
    public MinePresenter(HomeContract.MineView mineView, UserRepository userRepository) {
        this.mMineView = mineView;
        this.mUserRepository = userRepository;
        // The presenter registers itself with the view as soon as it is built.
        mMineView.setPresenter(this);
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void getUser() {
        if (!isLogin()) {
            mMineView.showLoginActivity();
            return;
        }
        Subscription subscription = mUserRepository.getUser().subscribe(new Observer<Result<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed; the view keeps whatever it showed before.
                e.printStackTrace();
            }

            @Override
            public void onNext(Result<User> userResult) {
                if (userResult.getData() != null) {
                    mMineView.showUser(userResult.getData());
                } else {
                    new LoginModel(App.getAppContext()).logout();
                    mMineView.showLoginActivity();
                }
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public boolean isLogin() {
        // Delegates to the repository, so the fragment's click check and getUser read the same
        // login state.
        return mUserRepository.isLogin();
    }

    @Override
    public void subscribe() {
        getUser();
    }

    @Override
    public void unsubscribe() {
        // clear() keeps the container usable for the next subscribe.
        subscriptions.clear();
    }
}
