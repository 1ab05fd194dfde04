/*
 * Fetches seller catalogue data from the remote API. Every method calls
 * NetworkManager.getApiServer() and composes RxSchedulers.io_main() onto the returned Observable.
 * setSeller must run before the seller-scoped calls: getNewArrival, getArGoods, getSellerInfo,
 * getSellerGoods and getGoodsWithCategory all pass sellerId, which is 0 until set. Each paged call
 * writes its own page into pgindex just before building its request.
 */
package com.ju12.app.model.repository.remote;

import com.ju12.app.model.bean.Category;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.GoodsDetail;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.repository.source.SellerDataSource;
import com.ju12.app.utils.NetworkManager;
import com.ju12.app.utils.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Remote seller catalogue source. Each of the four paged lists keeps its own page counter; the
 * options map and the seller id persist between calls on this instance.
 */
@Singleton
public class SellerRemoteDataSource implements SellerDataSource {

    /**
     * One page per list, each starting at 1. A refresh resets the list's page to 1 and any other
     * call adds 1 before the request: refresh, load, load sends pgindex 1, 2, 3.
     */
    private int newArrivalPage = 1;
    private int arGoodsPage = 1;
    private int goodsPage = 1;
    private int categoryPage = 1;
    private int sellerId;
    /**
     * Only pgindex is ever changed after construction, so every paged request sends pgsize 10.
     */
    private Map<String, Integer> options = new HashMap<>();

    @Inject
    public SellerRemoteDataSource() {
        // Each paged call overwrites pgindex before its request, so this starting value only fills
        // the map until then.
        options.put("pgindex", 1);
        options.put("pgsize", 10);
    }

    @Override
    public void setSeller(int id) {
        this.sellerId = id;
    }

    @Override
    public Observable<Result<List<String>>> getGoodsImages(int goodsId) {
        // Not seller-scoped and not paged: the goods id alone selects the images, so setSeller has
        // no effect here.
        return NetworkManager.getApiServer().getGoodImgs(goodsId)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<GoodsDetail>> getGoodsDetail(int goodsId) {
        return NetworkManager.getApiServer().getGoodsDetail(goodsId)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<List<Goods>>> getNewArrival(Boolean refresh) {
        // With refresh false, the counter advances from its starting value, so a first call
        // without refresh asks for page 2, not 1.
        if (refresh) {
            newArrivalPage = 1;
        } else {
            newArrivalPage++;
        }
        // Writing into the shared map right before the request replaces whatever page another list
        // left in pgindex.
        options.put("pgindex", newArrivalPage);
        return NetworkManager.getApiServer().getNewArrival(sellerId, options)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<List<Goods>>> getArGoods(Boolean refresh) {
        // This counter is separate from newArrivalPage, so loading more new arrivals does not move
        // this list's page.
        if (refresh) {
            arGoodsPage = 1;
        } else {
            arGoodsPage++;
        }
        options.put("pgindex", arGoodsPage);
        return NetworkManager.getApiServer().getArGoods(sellerId, options)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<List<Category>>> getAllCategory() {
        return NetworkManager.getApiServer().getCategory()
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<Seller>> getSellerInfo() {
        return NetworkManager.getApiServer().getSellerProfile(sellerId)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<List<Goods>>> getSellerGoods(Boolean refresh) {
        // setSeller leaves this counter where it was, so a non-refresh call after switching
        // sellers continues from the old seller's page number.
        if (refresh) {
            goodsPage = 1;
        } else {
            goodsPage++;
        }
        options.put("pgindex", goodsPage);
        return NetworkManager.getApiServer().getGoods(sellerId, options)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Result<List<Goods>>> getGoodsWithCategory(Boolean refresh, int categoryId) {
        // One counter covers every category: changing categoryId without refresh continues the
        // previous category's count, so a new category needs refresh true to start at page 1.
        if (refresh) {
            categoryPage = 1;
        } else {
            categoryPage++;
        }
        options.put("pgindex", categoryPage);
        return NetworkManager.getApiServer()
                .getGoodsWithCategory(sellerId, categoryId, options)
                .compose(RxSchedulers.io_main());
    }
}
