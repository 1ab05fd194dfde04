/*
 * Drives the home seller list. It loads pages of accepted sellers from UserRepository, reorders
 * them and hands them to the view, tracks whether more pages exist, and handles deletion, binding
 * and scanned-code results. A full reload through getSellers first reports any stored last-visited
 * seller id and then requests the first page; getMoreSellers requests the next one. Every request
 * except deletion is added to one CompositeSubscription, so unsubscribe can cancel them together.
 */
package com.ju12.app.module.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.bean.User;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.utils.RxSchedulers;
import com.ju12.app.utils.SpUtils;
import com.ju12.app.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements HomeContract.HomePresenter {
    private static final String TAG = "HomePresenter";
    private static final int QR_CODE = 1;
    /**
     * Request code for the manual binding screen; result() treats every other code as a possible
     * scan.
     */
    private static final int WRITE_QR_CODE = 2;
    private CompositeSubscription subscriptions;
    private User mUser;
    /**
     * Starts true so the first scroll can page. It becomes false when a page arrives empty or
     * null, and true again on any non-empty page.
     */
    private boolean isMoreSellers = true;

    HomeContract.HomeView mHomeView;
    UserRepository mUserRepository;

    @Inject
    public HomePresenter(HomeContract.HomeView homeView, UserRepository userRepository) {
        this.mHomeView = homeView;
        this.mUserRepository = userRepository;
        // Registers this presenter with the view, which the fragment relies on before its
        // onViewCreated calls getSellers.
        mHomeView.setPresenter(this);
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void bindSeller() {
        mHomeView.showBindQRCode(WRITE_QR_CODE);
    }

    @Override
    public void deleteAcceptedSeller(int sellerId, int position) {
        mUserRepository.deleteAcceptedSeller(sellerId).subscribe(new Observer<Result<Integer>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mHomeView.showToast(App.getAppResources().getString(R.string.msg_request_failed));
            }

            @Override
            public void onNext(Result<Integer> result) {
                // The null check comes first because comparing a null Integer with 1 would unbox
                // it and throw. Only a data value of 1 removes the row.
                if(result.getData() != null && result.getData() == 1) {
                    mHomeView.updateAdapter(position);
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        });
    }

    @Override
    public void getMoreSellers() {
        // false asks the repository for the next page; getSellers(true) is the refresh form.
        getSellers(false);
    }

    private void getSellers(Boolean isRefresh) {
        Subscription subscription = mUserRepository.getUserAcceptedSellers(isRefresh)
                .compose(RxSchedulers.io_main())
                .subscribe(new Observer<Result<List<Seller>>>() {
                    @Override
                    public void onCompleted() {
                        mHomeView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mHomeView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onNext(Result<List<Seller>> listResult) {
                        if (listResult.getData() != null && !listResult.getData().isEmpty()) {
                            isMoreSellers = true;
                            // Moves every seller with id 1 to the front, in place. Example: ids
                            // [5, 1, 7] become [1, 5, 7] when i reaches 1. The result's list must
                            // therefore be modifiable.
                            for (int i = 0; i < listResult.getData().size(); i++) {
                                if (listResult.getData().get(i).getId() == 1) {
                                    Seller seller = listResult.getData().get(i);
                                    listResult.getData().remove(i);
                                    listResult.getData().add(0, seller);
                                }
                            }
                            // The view replaces its whole shown list with this page.
                            mHomeView.showSellers(listResult.getData());
                        } else {
                            // Empty or null data stops paging until a later page is non-empty, and
                            // the user sees the no-more message.
                            isMoreSellers = false;
                            mHomeView.showToast(App.getAppResources().getString(R.string.msg_no_more));
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getSellers() {
        // The spinner is turned on here and turned off by the page request's completion or error,
        // or by a failed last-visit report.
        mHomeView.setLoadingIndicator(true);
        postLastSeller();
    }

    private void postLastSeller() {
        final SharedPreferences sp = SpUtils.getPrefs(App.getAppContext(), "last_visit_seller");
        // 0 is the default and means nothing is stored. A nonzero id is sent through
        // putLastVisitSeller, and the reply leads to getSellers(true). For zero, the page is
        // requested directly and empty is returned, so onNext never runs and no second load
        // happens.
        Subscription subscription = Observable.just(sp.getInt("seller_id", 0))
                .flatMap(integer -> {
                    if(integer != 0) {
                        return mUserRepository.putLastVisitSeller(integer);
                    } else {
                        getSellers(true);
                        return Observable.empty();
                    }

                })
                .subscribe(new Observer<Result<Map<String, Integer>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed report still loads the list, and the stored id is kept to be
                        // sent again on the next reload.
                        getSellers(true);
                        mHomeView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onNext(Result<Map<String, Integer>> mapResult) {
                        // The stored id is reset to 0 only when the server confirms with code 200
                        // and flag 1; otherwise it is sent again on the next reload. In both cases
                        // the first page is loaded.
                        if (mapResult.getCode() == 200 && mapResult.getData().get("flag").equals(1)) {
                            sp.edit().putInt("seller_id", 0).apply();
                        }
                        getSellers(true);
                    }
                });
        subscriptions.add(subscription);
    }

    public void getUser() {
        // Fetches the user at most once while mUser is set. On success it stores the user and
        // reloads sellers; null data sends the user to login.
        if (mUser == null) {
            Subscription subscription = mUserRepository.getUser().subscribe(new Observer<Result<User>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mHomeView.showToast("error" + e.getMessage());
                }

                @Override
                public void onNext(Result<User> userResult) {
                    if (userResult.getData() != null) {
                        mUser = userResult.getData();
                        getSellers();
                    } else {
                        mHomeView.showLogin();
                    }
                }
            });
            subscriptions.add(subscription);
        }
    }

    @Override
    public int getUserId() {
        return mUserRepository.getUserId();
    }

    public void getUserInfo() {
        Subscription subscription = mUserRepository
                .getUser()
                .subscribe(new Observer<Result<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<User> userResult) {

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public boolean isLogin() {
        return mUserRepository.isLogin();
    }

    @Override
    public boolean isMoreSellers() {
        return isMoreSellers;
    }

    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        // A binding-screen success with the extra "flag" true reloads the list. Other request
        // codes are parsed as a scan, and IntentIntegrator returns null for codes that are not its
        // own, so those are ignored.
        if (requestCode == WRITE_QR_CODE && resultCode == Activity.RESULT_OK) {
            boolean flag = data.getBooleanExtra("flag", false);
            if(flag) {
                getSellers();
            }
        } else {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null && !TextUtils.isEmpty(result.getContents())) {
                Subscription subscription = mUserRepository.addAcceptedSeller(result.getContents())
                        .subscribe(new Observer<Result<Map<String, Integer>>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                mHomeView.showToast(App.getAppResources().getString(R.string.msg_request_failed));
                            }

                            @Override
                            public void onNext(Result<Map<String, Integer>> mapResult) {
                                // Success means code 200 and flag 1, which reloads the list;
                                // otherwise the server's message is shown.
                                if(mapResult.getCode() == 200 && mapResult.getData().get("flag").equals(1)) {
                                    getSellers();
                                } else {
                                    mHomeView.showToast(mapResult.getMsg());
                                }
                            }
                        });
                subscriptions.add(subscription);
            }
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every held request but leaves the composite usable, so requests made
        // later are still tracked. Calling unsubscribe() on the composite would instead cancel
        // every later add at once.
        subscriptions.clear();
    }

}
