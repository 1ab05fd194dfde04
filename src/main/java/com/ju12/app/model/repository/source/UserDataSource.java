/*
 * Declares user-account operations: registration, login, phone verification codes, password and
 * profile changes, accepted sellers, favorite goods, browsing history, feedback with image Uris
 * and icon upload. Each of these returns an rx Observable of a Result wrapper. isLogin,
 * getUserMobile and getUserId answer directly without an Observable, so they can be read before
 * any request is started.
 */
package com.ju12.app.model.repository.source;

import android.net.Uri;

import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Image;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.bean.User;
import com.ju12.app.model.bean.UserModel;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface UserDataSource {

    Observable<Result<Map>> register(UserModel user);

    Observable<Result<Map<String, String>>> login(UserModel user);

    Observable<Result<String>> getPhoneVerifyCode(String phone);

    Observable<Result<User>> getUser();

    Observable<Result<List<Seller>>> getUserAcceptedSellers(boolean refresh);

    Observable<Result<List<Goods>>> getBrowserHistory(boolean refresh);

    Observable<Result<List<Goods>>> getFavoriteGoods(boolean refresh);

    Observable<Result<Map<String, Integer>>> addAcceptedSeller(String code);

    Boolean isLogin();

    String getUserMobile();

    int getUserId();

    Observable<Result<Map>> changePassword(UserModel user);

    Observable<Result<Map<String, Integer>>> authPhone(String mobile, String code);

    Observable<Result<Map<String, Integer>>> putLastVisitSeller(int sellerId);

    Observable<Result<Map<String, Integer>>> postFeedback(String content, List<Uri> images);

    Observable<Result<Map<String, Boolean>>> isGoodsFavorite(int goodsId);

    Observable<Result<Map<String, Integer>>> postUserFavoriteGoods(int goodsId);

    /**
     * deleteAcceptedSeller wraps a bare Integer, unlike the Map result of deleteFavoriteGoods.
     */
    Observable<Result<Integer>> deleteAcceptedSeller(int sellerId);

    Observable<Result<Map<String, Integer>>> deleteFavoriteGoods(int goodsId);

    Observable<Result<Map>> postUserIcon(Image image);

    Observable<Result<Map>> postBrowserHistory(int goodsId);

    Observable<Result<Map<String, Integer>>> changeUser(User user);

    Observable<Result<Map<String, Integer>>> isPhoneRegistered(String mobile);
}
