/*
 * Satisfies the user data source contract without holding any data. Every Observable method
 * returns Observable.empty(), which signals onCompleted at once and never emits a Result. The
 * synchronous queries answer as they would for a user who is not logged in. An operator that waits
 * for an item from this source receives none, so any value must come from another source.
 */
package com.ju12.app.model.repository.local;

import android.content.Context;
import android.net.Uri;

import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Image;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.bean.User;
import com.ju12.app.model.bean.UserModel;
import com.ju12.app.model.repository.source.UserDataSource;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * One shared instance wherever it is injected; it holds no state, so sharing it changes nothing
 * between callers.
 */
@Singleton
public class UserLocalDataSource implements UserDataSource {
    @Inject
    public UserLocalDataSource(Context appContext) {
    }

    @Override
    public Observable<Result<Map<String, Integer>>> deleteFavoriteGoods(int goodsId) {
        // Whatever the goods id, the subscriber sees only onCompleted, so neither a success nor an
        // error code ever reaches it.
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map<String, Integer>>> postUserFavoriteGoods(int goodsId) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map<String, Boolean>>> isGoodsFavorite(int goodsId) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<User>> getUser() {
        return Observable.empty();
    }
    /**
     * No page counter is kept here, so refresh calls and load-more calls both complete without a
     * list.
     */
    @Override
    public Observable<Result<List<Goods>>> getBrowserHistory(boolean refresh) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<List<Goods>>> getFavoriteGoods(boolean refresh) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map>> postBrowserHistory(int goodsId) {
        return Observable.empty();
    }
    /**
     * Login through this source stores nothing and completes empty, so isLogin below still returns
     * false afterwards.
     */
    @Override
    public Observable<Result<Map<String, String>>> login(UserModel userModel) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map>> register(UserModel userModel) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<String>> getPhoneVerifyCode(String phone) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map<String, Integer>>> isPhoneRegistered(String phone) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map<String, Integer>>> changeUser(User user) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map>> postUserIcon(Image img) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map<String, Integer>>> postFeedback(String feedbackText, List<Uri> images) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map>> changePassword(UserModel userModel) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map<String, Integer>>> addAcceptedSeller(String code) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<List<Seller>>> getUserAcceptedSellers(boolean refresh) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Integer>> deleteAcceptedSeller(int sellerId) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map<String, Integer>>> putLastVisitSeller(int id) {
        return Observable.empty();
    }
    @Override
    public Observable<Result<Map<String, Integer>>> authPhone(String newMobilePhone, String code) {
        return Observable.empty();
    }
    /**
     * Fixed false, so code that branches on login state through this source always takes the
     * logged-out path.
     */
    @Override
    public Boolean isLogin() {
        return false;
    }
    /**
     * Fixed at 0 on every call, matching the false login state above.
     */
    @Override
    public int getUserId() {
        return 0;
    }
    /**
     * Returns an empty string rather than null, so string methods can be called on the result
     * without a null check.
     */
    @Override
    public String getUserMobile() {
        return "";
    }
}
