/*
 * Drives one goods tab of a seller's page. loadGoods picks one of three repository streams by
 * contentType, and its observer merges each page into goodsList and hands the whole list back to
 * the view. loadSeller fills the title and header from the same repository. goodsList and
 * hasMoreGoods are shared between the observer callbacks and the view's next request. Every
 * request's subscription goes into one CompositeSubscription, so unsubscribe can stop all
 * callbacks to the view at once.
 */
package com.ju12.app.module.seller;

import android.content.Intent;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.exception.ErrorHandler;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of one goods page of a seller. The content type picks the list: 0 the store's goods,
 * 1 its AR goods, 2 its new arrivals.
 */
public class SellerPresenter implements SellerContract.Presenter {
    private static final String TAG = "SellerPresenter";
    public static final int STORE_GOODS = 0;
    public static final int AR_GOODS = 1;
    public static final int NEW_ARRIVAL = 2;

    private final int sellerId;
    private final UserRepository mUserRepository;
    private final SellerRepository mSellerRepository;
    private final SellerContract.View mView;
    private final CompositeSubscription subscriptions;
    /**
     * Any value other than 1 or 2 falls to the default branch in loadGoods and loads the store's
     * goods.
     */
    private int contentType = STORE_GOODS;
    /**
     * Cleared by an empty page and set again by any non-empty one. The view checks it before
     * asking for the next page.
     */
    private boolean hasMoreGoods = true;
    /**
     * Holds every page fetched so far. loadGoods passes this same instance to showGoods each time,
     * so the view sees one growing list that only a refresh empties.
     */
    private final List<Goods> goodsList = new ArrayList<>();

    @Inject
    public SellerPresenter(int sellerId, UserRepository userRepository, SellerRepository sellerRepository,
                           SellerContract.View view) {
        this.sellerId = sellerId;
        this.mUserRepository = userRepository;
        this.mSellerRepository = sellerRepository;
        this.mView = view;
        // The presenter registers itself with the view as soon as it is built.
        mView.setPresenter(this);
        // The subscription set is only created after setPresenter returns, so setPresenter must
        // not call back into loadGoods or loadSeller.
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadGoods(boolean isRefresh) {
        // The data source keeps one seller id for all requests, so it is set before each one.
        mSellerRepository.setSeller(sellerId);
        // isRefresh is handed to the repository, which decides which page to fetch; the presenter
        // itself keeps no page number.
        Observable<Result<List<Goods>>> goods;
        switch (contentType) {
            case AR_GOODS:
                goods = mSellerRepository.getArGoods(isRefresh);
                break;
            case NEW_ARRIVAL:
                goods = mSellerRepository.getNewArrival(isRefresh);
                break;
            default:
                goods = mSellerRepository.getSellerGoods(isRefresh);
                break;
        }
        // The indicator is turned off in both onCompleted and onError, so it is hidden whichever
        // way the stream ends.
        mView.setLoadingIndicator(true);
        Subscription subscription = goods.subscribe(new Observer<Result<List<Goods>>>() {
            @Override
            public void onCompleted() {
                mView.setLoadingIndicator(false);
            }

            @Override
            public void onError(Throwable e) {
                mView.setLoadingIndicator(false);
                String msg = ErrorHandler.handleMessage(e);
                if (msg != null) {
                    mView.showErrorMessage(msg);
                }
            }

            @Override
            public void onNext(Result<List<Goods>> listResult) {
                // The list is cleared inside onNext rather than before subscribing, so the old
                // list stays on screen until the refreshed page arrives.
                if (isRefresh) {
                    goodsList.clear();
                }
                // An empty page ends paging. On a refresh it also shows the empty view.
                if (listResult.getCode() == 200 && listResult.getData() != null && !listResult.getData().isEmpty()) {
                    hasMoreGoods = true;
                    goodsList.addAll(listResult.getData());
                    mView.hideEmptyView();
                } else {
                    hasMoreGoods = false;
                    if (isRefresh) {
                        mView.showEmptyView(contentType);
                    } else {
                        // On a later page an empty result shows the no-more message instead of the
                        // empty view, and the items already shown are kept.
                        mView.showErrorMessage(App.getAppResources().getString(R.string.msg_no_more));
                    }
                }
                // Both branches reach this call, so after an empty refresh the view still receives
                // the list, now empty.
                mView.showGoods(goodsList);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void loadSeller() {
        mSellerRepository.setSeller(sellerId);
        Subscription subscription = mSellerRepository.getSellerInfo().subscribe(new Observer<Result<Seller>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Result<Seller> sellerResult) {
                if (sellerResult.getCode() == 200 && sellerResult.getData() != null) {
                    mView.showTitle(sellerResult.getData());
                    mView.showHeader(sellerResult.getData());
                }
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void getCategory() {
        // No request is made here; the view is told to open the category screen for this seller's
        // id.
        mView.showCategoryUi(sellerId);
    }

    @Override
    public boolean hasMoreGoods() {
        return hasMoreGoods;
    }

    @Override
    public int getSellerId() {
        return sellerId;
    }

    /**
     * A guest user is sent as user id 1, as the other AR entries do.
     */
    @Override
    public int getUserId() {
        return mUserRepository.isLogin() ? mUserRepository.getUserId() : 1;
    }

    @Override
    public void setContentType(int contentType) {
        // Takes effect on the next loadGoods. goodsList and hasMoreGoods are not reset here, so
        // only a refresh replaces the items of the previous type.
        this.contentType = contentType;
    }

    /**
     * The goods pages start nothing for a result, so there is nothing to handle.
     */
    @Override
    public void result(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear() unsubscribes every pending request but leaves the set usable, so loadGoods and
        // loadSeller can run again after this.
        subscriptions.clear();
    }
}
