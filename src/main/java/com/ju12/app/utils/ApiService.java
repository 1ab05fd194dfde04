/*
 * Retrofit interface for the server's REST endpoints; NetworkManager turns it into a live client.
 * Every method returns an Observable of Result wrapping the payload, so callers read the code and
 * data from Result rather than from the HTTP status alone. Nothing is sent until the Observable is
 * subscribed, and each subscription makes its own request. The endpoints fall into groups:
 * account, profile, favorites and history, followed shops, shop and goods listings, and client
 * updates.
 */
package com.ju12.app.utils;

import com.ju12.app.model.bean.BindSellerBody;
import com.ju12.app.model.bean.Category;
import com.ju12.app.model.bean.FavoriteGood;
import com.ju12.app.model.bean.Feedback;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.GoodsDetail;
import com.ju12.app.model.bean.History;
import com.ju12.app.model.bean.Image;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.bean.User;
import com.ju12.app.model.bean.UserModel;
import com.ju12.app.model.bean.Version;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The app's API. Per-user calls carry the user id in the path or in the body; paged lists take
 * pgindex (from 1) and pgsize as query parameters.
 */
public interface ApiService {

    // 账户
    @POST("user/login")
    Observable<Result<Map<String, String>>> userLogin(@Body UserModel userModel);

    /**
     * Result<Map> is a raw map, so its values arrive as whatever Gson parses them into, such as
     * Double for JSON numbers.
     */
    @POST("user/register")
    Observable<Result<Map>> register(@Body UserModel userModel);

    @PUT("user/password")
    Observable<Result<Map>> changeUserPassword(@Body UserModel userModel);

    @GET("user/registered")
    Observable<Result<Map<String, Integer>>> isRegister(@Query("phone") String phone);

    @GET("sms/code")
    Observable<Result<String>> getVerifyCode(@Query("phone") String phone);

    @GET("sms/auth")
    Observable<Result<Map<String, Integer>>> authPhone(@Query("phone") String phone, @Query("code") String code);

    // 用户资料
    @GET("users/{userId}")
    Observable<Result<User>> getUserInfo(@Path("userId") int userId);

    @PUT("users/{userId}")
    Observable<Result<Map<String, Integer>>> changeUserProfile(@Path("userId") int userId, @Body User user);

    @POST("users/{userId}/icon")
    Observable<Result<Map>> postUserIcon(@Path("userId") int userId, @Body Image image);

    @POST("feedback")
    Observable<Result<Map<String, Integer>>> setUserSuggestion(@Body Feedback feedback);

    // 收藏与浏览记录
    @POST("favorites")
    Observable<Result<Map<String, Integer>>> postUserFavoriteGoods(@Body FavoriteGood favoriteGood);

    @HTTP(method = "DELETE", path = "favorites", hasBody = true)
    Observable<Result<Map<String, Integer>>> deleteUserFavoriteGoods(@Body FavoriteGood favoriteGood);

    /**
     * Both ids are put into the path, for example users/7/favorites/42.
     */
    @GET("users/{userId}/favorites/{goodsId}")
    Observable<Result<Map<String, Boolean>>> isFavorite(@Path("userId") int userId, @Path("goodsId") int goodsId);

    /**
     * Each map entry becomes a query pair; {pgindex=1, pgsize=10} adds pgindex=1 and pgsize=10 to
     * the URL. A null value in the map makes Retrofit throw.
     */
    @GET("users/{userId}/favorites")
    Observable<Result<List<Goods>>> getFavoriteList(@Path("userId") int userId, @QueryMap Map<String, Integer> options);

    @POST("history")
    Observable<Result<Map>> writeBrowseHistory(@Body History history);

    @GET("users/{userId}/history")
    Observable<Result<List<Goods>>> getUserBrowseHistory(@Path("userId") int userId, @QueryMap Map<String, Integer> options);

    // 关注的店铺
    @POST("sellers/bind")
    Observable<Result<Map<String, Integer>>> bindSeller(@Body BindSellerBody body);

    @GET("users/{userId}/sellers")
    Observable<Result<List<Seller>>> getUserAcceptedSeller(@Path("userId") int userId, @QueryMap Map<String, Integer> options);

    /**
     * Unlike the other calls, the payload here is a bare Integer.
     */
    @DELETE("users/{userId}/sellers/{sellerId}")
    Observable<Result<Integer>> deleteAcceptedSeller(@Path("userId") int userId, @Path("sellerId") int sellerId);

    /**
     * A PUT with no body; all of the data is in the path.
     */
    @PUT("users/{userId}/last-visit/{sellerId}")
    Observable<Result<Map<String, Integer>>> putLastVisitSeller(@Path("userId") int userId, @Path("sellerId") int sellerId);

    // 店铺与商品
    @GET("sellers/{sellerId}")
    Observable<Result<Seller>> getSellerProfile(@Path("sellerId") int sellerId);

    @GET("sellers/{sellerId}/goods")
    Observable<Result<List<Goods>>> getGoods(@Path("sellerId") int sellerId, @QueryMap Map<String, Integer> options);

    @GET("sellers/{sellerId}/goods/new")
    Observable<Result<List<Goods>>> getNewArrival(@Path("sellerId") int sellerId, @QueryMap Map<String, Integer> options);

    /**
     * Takes the same parameters as getGoods; only the path segment differs.
     */
    @GET("sellers/{sellerId}/goods/ar")
    Observable<Result<List<Goods>>> getArGoods(@Path("sellerId") int sellerId, @QueryMap Map<String, Integer> options);

    /**
     * The seller and the category are both path segments, while paging still comes from options.
     */
    @GET("sellers/{sellerId}/categories/{categoryId}/goods")
    Observable<Result<List<Goods>>> getGoodsWithCategory(@Path("sellerId") int sellerId, @Path("categoryId") int categoryId,
                                                         @QueryMap Map<String, Integer> options);

    /**
     * Takes no seller or user id, so the same list is returned for every shop.
     */
    @GET("categories")
    Observable<Result<List<Category>>> getCategory();

    @GET("goods/{goodsId}")
    Observable<Result<GoodsDetail>> getGoodsDetail(@Path("goodsId") int goodsId);

    /**
     * Returns image addresses as plain strings rather than as Image beans.
     */
    @GET("goods/{goodsId}/images")
    Observable<Result<List<String>>> getGoodImgs(@Path("goodsId") int goodsId);

    // 客户端更新
    @GET("client/versions")
    Observable<Result<List<Version>>> getClientVersion();
}
