/*
 * Reuses all of BrowseHistoryActivity's paging, refresh and click handling, and changes only the
 * toolbar title and the repository call that fetches each page.
 */
package com.ju12.app.activity;

import com.ju12.app.R;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Result;

import java.util.List;

import rx.Observable;

/**
 * Lists the user's favourite goods page by page. A tap opens the goods.
 */
public class FavoriteGoodsActivity extends BrowseHistoryActivity {

    @Override
    protected int titleId() {
        return R.string.favorite_goods;
    }

    @Override
    protected Observable<Result<List<Goods>>> loadGoods(boolean isRefresh) {
        return mUserRepository.getFavoriteGoods(isRefresh);
    }
}
