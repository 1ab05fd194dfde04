/*
 * Serves user account data from the remote API, tagging most requests with the user id read from
 * the injected LoginModel at call time. login is the only path that writes to LoginModel: on a 200
 * result carrying data it stores the id, token and mobile, which later calls then pick up. Three
 * paged lists keep separate page counters but share one options map. postFeedback encodes its
 * images on the io scheduler before sending a single request. Each network request has
 * RxSchedulers.io_main() composed onto it.
 */
package com.ju12.app.model.repository.remote;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.ju12.app.model.bean.BindSellerBody;
import com.ju12.app.model.bean.FavoriteGood;
import com.ju12.app.model.bean.Feedback;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.History;
import com.ju12.app.model.bean.Image;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.bean.User;
import com.ju12.app.model.bean.UserModel;
import com.ju12.app.model.repository.impl.LoginModel;
import com.ju12.app.model.repository.source.UserDataSource;
import com.ju12.app.utils.ImageHelper;
import com.ju12.app.utils.NetworkManager;
import com.ju12.app.utils.RxSchedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.schedulers.Schedulers;

@Singleton
public class UserRemoteDataSource implements UserDataSource {

    private static final String TAG = "UserRemoteDataSource";
    private static final String PIC_EXT_NAME = "jpg";
    /**
     * One page per list: browse history, favorites and accepted sellers. A refresh of a list sets
     * its page to 1 and any other call adds 1.
     */
    private int historyPage = 1;
    private int favoritePage = 1;
    private int sellerPage = 1;
    /**
     * Each paged call sets its own pgsize: 10 for history and favorites, 100 for accepted sellers.
     */
    Map<String, Integer> options = new HashMap<>();
    /**
     * Read on each call rather than cached, so a request made before login sends whatever id
     * LoginModel holds at that moment.
     */
    private LoginModel mLoginModel;

    @Inject
    public UserRemoteDataSource(LoginModel mLoginModel) {
        this.mLoginModel = mLoginModel;
        // pgsize 10 is only a starting value; each paged method sets its own pgsize before
        // sending.
        options.put("pgindex", 1);
        options.put("pgsize", 10);
    }

    @Override
    public Observable<Result<Map<String, Integer>>> deleteFavoriteGoods(int goodsId) {
        // A new body is built on each call from the current user id and the goods id;
        // postUserFavoriteGoods posts the same shape to add the favourite.
        FavoriteGood favoriteGood = new FavoriteGood();
        favoriteGood.setUserId(mLoginModel.getUserId());
        favoriteGood.setGoodId(goodsId);
        return NetworkManager.getApiServer().deleteUserFavoriteGoods(favoriteGood)
                .compose(RxSchedulers.io_main());
    }
    @Override
    public Observable<Result<Map<String, Integer>>> postUserFavoriteGoods(int goodsId) {
        FavoriteGood favoriteGood = new FavoriteGood();
        favoriteGood.setUserId(mLoginModel.getUserId());
        favoriteGood.setGoodId(goodsId);
        return NetworkManager.getApiServer().postUserFavoriteGoods(favoriteGood)
                .compose(RxSchedulers.io_main());
    }
    @Override
    public Observable<Result<Map<String, Boolean>>> isGoodsFavorite(int goodsId) {
        return NetworkManager.getApiServer()
                .isFavorite(mLoginModel.getUserId(), goodsId)
                .compose(RxSchedulers.io_main());
    }
    @Override
    public Observable<Result<User>> getUser() {
        return NetworkManager.getApiServer()
                .getUserInfo(mLoginModel.getUserId())
                .compose(RxSchedulers.io_main());
    }
    @Override
    public Observable<Result<List<Goods>>> getBrowserHistory(boolean refresh) {
        // Refresh returns to page 1; a first call with refresh false requests page 2.
        if (refresh) {
            historyPage = 1;
        } else {
            historyPage++;
        }
        options.put("pgindex", historyPage);
        // pgsize is rewritten because getUserAcceptedSellers leaves 100 in the shared map; without
        // this line, history pages would come back 100 at a time.
        options.put("pgsize", 10);
        return NetworkManager.getApiServer()
                .getUserBrowseHistory(mLoginModel.getUserId(), options)
                .compose(RxSchedulers.io_main());
    }
    @Override
    public Observable<Result<List<Goods>>> getFavoriteGoods(boolean refresh) {
        if (refresh) {
            favoritePage = 1;
        } else {
            favoritePage++;
        }
        options.put("pgindex", favoritePage);
        // Same reset as for history, since pgsize may still be 100 from the accepted-seller list.
        options.put("pgsize", 10);
        return NetworkManager.getApiServer()
                .getFavoriteList(mLoginModel.getUserId(), options)
                .compose(RxSchedulers.io_main());
    }
    @Override
    public Observable<Result<Map>> postBrowserHistory(int goodsId) {
        // Records the visit under the user id held at call time, so a visit before login is
        // written with that id.
        History history = new History(mLoginModel.getUserId(), goodsId);
        return NetworkManager.getApiServer().writeBrowseHistory(history)
                .compose(RxSchedulers.io_main());
    }

    /**
     * Copies the login response into LoginModel. The data map must hold "iD" as an integer string
     * and a "token"; for example, "iD" "42" saves user id 42. A missing "iD" or "token" throws
     * NullPointerException, and a non-numeric id throws NumberFormatException, both before
     * anything is saved; the exception then ends the login Observable with onError. A missing
     * "mobile" is saved as null.
     */
    private void saveLoginInfo(Result<Map<String, String>> loginResult) {
        Map<String, String> map = loginResult.getData();
        int userId = Integer.parseInt(map.get("iD").toString());
        String token = map.get("token").toString();
        String mobile = map.get("mobile");
        mLoginModel.saveUserId(userId);
        mLoginModel.saveToken(token);
        mLoginModel.saveMobilePhone(mobile);
    }

    @Override
    public Observable<Result<Map<String, String>>> login(UserModel userModel) {
        return NetworkManager.getApiServer().userLogin(userModel)
                .compose(RxSchedulers.io_main())
                .flatMap(loginResult -> {
                    // Credentials are stored only for code 200 with a non-null data map; any other
                    // result passes through unchanged with nothing saved, so the caller still
                    // receives the failed Result to inspect.
                    if (loginResult.getCode() == 200 && loginResult.getData() != null) {
                        saveLoginInfo(loginResult);
                    }

                    // The server result is re-emitted only after saving, so subscribers see it
                    // once the id and token are already in LoginModel.
                    return Observable.just(loginResult).compose(RxSchedulers.io_main());
                });
    }

    @Override
    public Observable<Result<Map>> register(UserModel userModel) {
        return NetworkManager.getApiServer()
                .register(userModel).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<String>> getPhoneVerifyCode(String phone) {
        return NetworkManager.getApiServer()
                .getVerifyCode(phone).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<Map<String, Integer>>> isPhoneRegistered(String phone) {
        return NetworkManager.getApiServer()
                .isRegister(phone).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<Map<String, Integer>>> changeUser(User user) {
        return NetworkManager.getApiServer()
                .changeUserProfile(mLoginModel.getUserId(), user)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<Map>> postUserIcon(Image img) {
        return NetworkManager.getApiServer()
                .postUserIcon(mLoginModel.getUserId(), img)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<Map<String, Integer>>> postFeedback(String feedbackText, List<Uri> images) {
        // The suggestion carries the current user id and the text; the images are attached later
        // in flatMap, once every one has been encoded.
        Feedback feedback = new Feedback();
        Feedback.Suggestion suggestion = new Feedback.Suggestion();
        suggestion.setUser_id(mLoginModel.getUserId());
        suggestion.setContent(feedbackText);
        feedback.setSuggestion(suggestion);

        // Each Uri's path is read as a local file and sent base64-encoded as JPEG with ext_name
        // "jpg", passing 1000 by 1000 to the scaling helper, on the io thread. toList gathers every
        // image before the single upload, so an empty list still posts the feedback with no images.
        return Observable.from(images)
                .subscribeOn(Schedulers.io())
                .map(uri -> {
                    Image img = new Image();
                    img.setExt_name("jpg");
                    // Only the Uri's path is used to build a File, so each Uri is expected to
                    // point at a file on disk.
                    String base64Image = ImageHelper.file2Base64WithScale(new File(uri.getPath()), 1000, 1000,
                            Bitmap.CompressFormat.JPEG);
                    img.setImage(base64Image);
                    Log.d(TAG, "postFeedback: " + img);
                    return img;
                })
                .toList()
                .flatMap(imageList -> {
                    Log.d(TAG, "postFeedback: list: " + String.valueOf(imageList));
                    feedback.setImages(imageList);
                    return NetworkManager.getApiServer()
                            .setUserSuggestion(feedback)
                            .compose(RxSchedulers.io_main());
                });
    }

    @Override
    public Observable<Result<Map>> changePassword(UserModel userModel) {
        return NetworkManager.getApiServer().changeUserPassword(userModel)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<Map<String, Integer>>> addAcceptedSeller(String code) {
        BindSellerBody body = new BindSellerBody();
        // The bind body takes the user id as a string, so the int id is converted here.
        body.setUserId(String.valueOf(mLoginModel.getUserId()));
        body.setCode(code);
        return NetworkManager.getApiServer()
                .bindSeller(body)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<List<Seller>>> getUserAcceptedSellers(boolean refresh) {
        // A first call with refresh false skips to page 2, which with 100 per page passes over the
        // first 100 sellers.
        if (refresh) {
            sellerPage = 1;
        } else {
            sellerPage++;
        }
        options.put("pgindex", sellerPage);
        // Accepted sellers are requested up to 100 per page.
        options.put("pgsize", 100);
        return NetworkManager.getApiServer()
                .getUserAcceptedSeller(mLoginModel.getUserId(), options)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<Integer>> deleteAcceptedSeller(int sellerId) {
        return NetworkManager.getApiServer()
                .deleteAcceptedSeller(mLoginModel.getUserId(), sellerId)
                .compose(RxSchedulers.io_main());
    }
    @Override
    public Observable<Result<Map<String, Integer>>> putLastVisitSeller(int id) {
        return NetworkManager.getApiServer()
                .putLastVisitSeller(mLoginModel.getUserId(), id)
                .compose(RxSchedulers.io_main());
    }
    @Override
    public Observable<Result<Map<String, Integer>>> authPhone(String newMobilePhone, String code) {
        // Unlike most calls here, this request names no user id: only the new number and the code
        // are sent.
        return NetworkManager.getApiServer()
                .authPhone(newMobilePhone, code)
                .compose(RxSchedulers.io_main());
    }
    @Override
    public Boolean isLogin() {
        return mLoginModel.isLogin();
    }
    @Override
    public int getUserId() {
        return mLoginModel.getUserId();
    }
    @Override
    public String getUserMobile() {
        // Reads from LoginModel, where login stores the "mobile" value from the response, possibly
        // null.
        return mLoginModel.getMobilePhone();
    }
}
