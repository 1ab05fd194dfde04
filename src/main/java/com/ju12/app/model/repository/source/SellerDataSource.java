/*
 * Declares seller-side data operations: categories, new arrivals, a seller's goods, goods detail
 * and images, goods by category and seller info, each delivered as an rx Observable of a Result
 * wrapper. setSeller is the only call that returns nothing, and getSellerInfo takes no seller id.
 */
package com.ju12.app.model.repository.source;

import com.ju12.app.model.bean.Category;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.GoodsDetail;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;

import java.util.List;

import rx.Observable;

public interface SellerDataSource {


    Observable<Result<List<Category>>> getAllCategory();

    Observable<Result<List<Goods>>> getNewArrival(Boolean refresh);

    Observable<Result<List<Goods>>> getSellerGoods(Boolean refresh);

    Observable<Result<GoodsDetail>> getGoodsDetail(int goodsId);

    Observable<Result<List<Goods>>> getArGoods(Boolean refresh);


    void setSeller(int sellerId);


    Observable<Result<Seller>> getSellerInfo();

    Observable<Result<List<Goods>>> getGoodsWithCategory(Boolean refresh, int categoryId);

    Observable<Result<List<String>>> getGoodsImages(int goodsId);
}
