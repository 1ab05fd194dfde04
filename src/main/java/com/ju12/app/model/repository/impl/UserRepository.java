/*
 * Gives the rest of the app one UserDataSource for login, registration, phone verification,
 * profile, favorites, accepted sellers, browsing history and feedback. It is built with a local
 * and a remote user source, and every method here forwards its arguments to the remote source and
 * returns that source's result unchanged. Methods returning Observables hand back the remote
 * Observable as is, so scheduling, errors and any caching are decided there. isLogin,
 * getUserMobile and getUserId return plain values synchronously, on the caller's thread.
 */
package com.ju12.app.model.repository.impl;

import android.net.Uri;

import com.ju12.app.injector.scope.LocalData;
import com.ju12.app.injector.scope.RemoteData;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Image;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.bean.User;
import com.ju12.app.model.bean.UserModel;
import com.ju12.app.model.repository.local.UserLocalDataSource;
import com.ju12.app.model.repository.remote.UserRemoteDataSource;
import com.ju12.app.model.repository.source.UserDataSource;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class UserRepository implements UserDataSource {

    private final UserLocalDataSource mUserLocalDataSource;
    /**
     * Receives every call made through this repository.
     */
    private final UserRemoteDataSource mUserRemoteDataSource;


    @Inject
    public UserRepository(@LocalData UserLocalDataSource mUserLocalDataSource, @RemoteData UserRemoteDataSource mUserRemoteDataSource) {
        this.mUserLocalDataSource = mUserLocalDataSource;
        this.mUserRemoteDataSource = mUserRemoteDataSource;
    }

    @Override
    public Observable<Result<Map<String, String>>> login(UserModel user) {
        return mUserRemoteDataSource.login(user);
    }

    @Override
    public Observable<Result<Map<String, Integer>>> authPhone(String mobile, String verifyCode) {
        return mUserRemoteDataSource.authPhone(mobile, verifyCode);
    }

    @Override
    public Observable<Result<Map<String, Integer>>> isPhoneRegistered(String phone) {
        return mUserRemoteDataSource.isPhoneRegistered(phone);
    }

    @Override
    public Observable<Result<Map>> register(UserModel user) {
        return mUserRemoteDataSource.register(user);
    }

    @Override
    public Boolean isLogin() {
        return mUserRemoteDataSource.isLogin();
    }

    @Override
    public Observable<Result<Map>> changePassword(UserModel userModel) {
        return mUserRemoteDataSource.changePassword(userModel);
    }

    @Override
    public Observable<Result<List<Goods>>> getFavoriteGoods(boolean refresh) {
        return mUserRemoteDataSource.getFavoriteGoods(refresh);
    }

    @Override
    public Observable<Result<List<Seller>>> getUserAcceptedSellers(boolean refresh) {
        return mUserRemoteDataSource.getUserAcceptedSellers(refresh);
    }

    @Override
    public Observable<Result<Map<String, Integer>>> deleteFavoriteGoods(int goodsId) {
        return mUserRemoteDataSource.deleteFavoriteGoods(goodsId);
    }

    @Override
    public Observable<Result<User>> getUser() {
        return mUserRemoteDataSource.getUser();
    }

    @Override
    public Observable<Result<Map<String, Integer>>> changeUser(User user) {
        return mUserRemoteDataSource.changeUser(user);
    }

    @Override
    public Observable<Result<Map>> postUserIcon(Image image) {
        return mUserRemoteDataSource.postUserIcon(image);
    }

    @Override
    public Observable<Result<Map<String, Integer>>> postUserFavoriteGoods(int goodsId) {
        return mUserRemoteDataSource.postUserFavoriteGoods(goodsId);
    }

    @Override
    public Observable<Result<Map<String, Boolean>>> isGoodsFavorite(int goodsId) {
        return mUserRemoteDataSource.isGoodsFavorite(goodsId);
    }

    @Override
    public Observable<Result<Map<String, Integer>>> addAcceptedSeller(String code) {
        return mUserRemoteDataSource.addAcceptedSeller(code);
    }

    @Override
    public Observable<Result<Integer>> deleteAcceptedSeller(int sellerId) {
        return mUserRemoteDataSource.deleteAcceptedSeller(sellerId);
    }

    @Override
    public Observable<Result<List<Goods>>> getBrowserHistory(boolean refresh) {
        return mUserRemoteDataSource.getBrowserHistory(refresh);
    }

    @Override
    public Observable<Result<Map>> postBrowserHistory(int goodsId) {
        return mUserRemoteDataSource.postBrowserHistory(goodsId);
    }

    @Override
    public Observable<Result<String>> getPhoneVerifyCode(String phone) {
        return mUserRemoteDataSource.getPhoneVerifyCode(phone);
    }

    @Override
    public String getUserMobile() {
        return mUserRemoteDataSource.getUserMobile();
    }

    @Override
    public Observable<Result<Map<String, Integer>>> postFeedback(String content, List<Uri> images){
        return mUserRemoteDataSource.postFeedback(content,images);
    }

    @Override
    public int getUserId() {
        return mUserRemoteDataSource.getUserId();
    }

    @Override
    public Observable<Result<Map<String, Integer>>> putLastVisitSeller(int sellerId) {
        return mUserRemoteDataSource.putLastVisitSeller(sellerId);
    }
}
