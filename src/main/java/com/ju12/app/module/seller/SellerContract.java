/*
 * Declares the presenter–view pair for a seller's goods pages. The Presenter loads the seller,
 * goods and categories, pages through goods and receives activity results. The View shows loading,
 * header, title, goods, empty and error states and opens the category or goods screens.
 * SellerActivity hands a fragment to the presenter module as this View.
 */
package com.ju12.app.module.seller;

import android.content.Intent;

import com.ju12.app.base.BasePresenter;
import com.ju12.app.base.BaseView;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Seller;

import java.util.List;

public interface SellerContract {

    interface Presenter extends BasePresenter {
        void loadGoods(boolean isRefresh);

        void loadSeller();

        void getCategory();

        boolean hasMoreGoods();

        int getSellerId();

        int getUserId();

        void setContentType(int contentType);

        void result(int requestCode, int resultCode, Intent data);

    }

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showHeader(Seller seller);

        void showEmptyView(int emptyType);

        void hideEmptyView();

        void showGoods(List<Goods> goodsList);

        void showTitle(Seller seller);

        void showCategoryUi(int sellerId);

        void showGoodsDetailsUi(Goods goods);

        void showErrorMessage(String errorMessage);
    }


}
