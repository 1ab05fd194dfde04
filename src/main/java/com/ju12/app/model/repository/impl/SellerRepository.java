/*
 * Exposes seller, goods, category and goods-detail queries through the SellerDataSource interface.
 * Every call is passed straight to the remote data source that is injected with the RemoteData
 * qualifier. The repository keeps no cache or state of its own, so results, errors and scheduling
 * all come from the Observables the remote source returns.
 */
package com.ju12.app.model.repository.impl;

import com.ju12.app.injector.scope.RemoteData;
import com.ju12.app.model.bean.Category;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.GoodsDetail;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.repository.remote.SellerRemoteDataSource;
import com.ju12.app.model.repository.source.SellerDataSource;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class SellerRepository implements SellerDataSource {

    /**
     * Package-private and set only in the constructor; every method below reads it.
     */
    SellerRemoteDataSource mSellerRemoteDataSource;

    @Inject
    public SellerRepository(@RemoteData SellerRemoteDataSource sellerRemoteDataSource) {
        this.mSellerRemoteDataSource = sellerRemoteDataSource;
    }

    @Override
    public Observable<Result<Seller>> getSellerInfo() {
        return mSellerRemoteDataSource.getSellerInfo();
    }

    @Override
    public Observable<Result<List<Goods>>> getSellerGoods(Boolean refresh) {
        return mSellerRemoteDataSource.getSellerGoods(refresh);
    }

    @Override
    public Observable<Result<List<Goods>>> getNewArrival(Boolean refresh) {
        return mSellerRemoteDataSource.getNewArrival(refresh);
    }

    @Override
    public Observable<Result<List<Goods>>> getArGoods(Boolean refresh) {
        return mSellerRemoteDataSource.getArGoods(refresh);
    }

    @Override
    public Observable<Result<List<Goods>>> getGoodsWithCategory(Boolean refresh, int categoryId) {
        return mSellerRemoteDataSource.getGoodsWithCategory(refresh, categoryId);
    }

    @Override
    public Observable<Result<List<Category>>> getAllCategory() {
        return mSellerRemoteDataSource.getAllCategory();
    }

    @Override
    public void setSeller(int sellerId) {
        mSellerRemoteDataSource.setSeller(sellerId);
    }

    @Override
    public Observable<Result<GoodsDetail>> getGoodsDetail(int goodsId) {
        return mSellerRemoteDataSource.getGoodsDetail(goodsId);
    }

    @Override
    public Observable<Result<List<String>>> getGoodsImages(int goodsId) {
        return mSellerRemoteDataSource.getGoodsImages(goodsId);
    }

}
