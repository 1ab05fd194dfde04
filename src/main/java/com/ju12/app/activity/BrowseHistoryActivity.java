/*
 * Injects the repositories, sets up a linear list over historyGoods and loads the first page in
 * onCreate. Each later page is requested from the scroll listener through getBrowserHistory, whose
 * observer appends the results, or replaces them on a refresh, and then redraws the whole adapter.
 * Every request goes into one CompositeSubscription that onDestroy clears.
 */
package com.ju12.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.adapter.FavoriteGoodListAdapter;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerActivityComponent;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.utils.ToastUtils;
import com.ju12.app.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the goods the user has viewed, page by page. A tap opens the goods. FavoriteGoodsActivity
 * shows the favourites the same way, through titleId and loadGoods.
 */
public class BrowseHistoryActivity extends ToolbarActivity {
    private static final String TAG = "BrowseHistoryActivity";

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Inject
    UserRepository mUserRepository;
    @Inject
    SellerRepository mSellerRepository;

    /**
     * Passed to the adapter in initView; getBrowserHistory mutates this list and then calls
     * notifyDataSetChanged.
     */
    private List<Goods> historyGoods;
    private FavoriteGoodListAdapter adapter;
    private CompositeSubscription subscriptions;
    /**
     * Cleared by an empty or non-200 page; while false, reaching the end loads nothing.
     */
    boolean isMoreGoods = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_linear_list);
        // Injection must run before getBrowserHistory, which reaches mUserRepository through
        // loadGoods. subscriptions must also exist before that call, since each request is added
        // to it.
        DaggerActivityComponent.builder()
                .repositoryComponent(((App) getApplication()).getRepositoryComponent())
                .build()
                .inject(this);
        subscriptions = new CompositeSubscription();
        initView();
        getBrowserHistory(true);
    }

    private void initView() {
        setToolbarTitle(getString(titleId()));
        setToolbarBackUp();
        historyGoods = new ArrayList<>();
        // A tap opens GoodsDetailActivity with the item's seller and goods ids under "seller_id"
        // and "good_id".
        adapter = new FavoriteGoodListAdapter(this, historyGoods, goods -> {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("seller_id", goods.getSellerId());
            intent.putExtra("good_id", goods.getId());
            startActivity(intent);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the sign of the latest scroll delta, so the idle check in onScrollStateChanged
            // knows whether the list was moving toward its end.
            boolean isScrollUp = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because initView installs a LinearLayoutManager. Example: with 20
                // rows loaded, the load fires only when row 19 is the last fully visible row.
                int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // The next page loads after a downward scroll settles with the last row fully
                // visible.
                if (isScrollUp && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastItemPosition == adapter.getItemCount() - 1 && isMoreGoods) {
                    getBrowserHistory(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isScrollUp = dy > 0;
            }
        });
    }

    protected int titleId() {
        return R.string.browse_history;
    }

    protected Observable<Result<List<Goods>>> loadGoods(boolean isRefresh) {
        return mUserRepository.getBrowserHistory(isRefresh);
    }

    private void getBrowserHistory(boolean isRefresh) {
        Subscription subscription = loadGoods(isRefresh)
                .subscribe(new Observer<Result<List<Goods>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed: the list, isMoreGoods and the adapter keep
                        // their previous state.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result<List<Goods>> listResult) {
                        // Clearing happens before the result check, so a refresh that returns an
                        // error code or no data leaves the list empty rather than showing the old
                        // rows.
                        if (isRefresh) {
                            historyGoods.clear();
                        }
                        // Example: a 200 page of 10 goods after 20 existing rows gives 30 rows and
                        // keeps paging on. A 200 page with an empty list stops paging and shows
                        // the no-more toast.
                        if (listResult.getCode() == 200 && listResult.getData() != null && !listResult.getData().isEmpty()) {
                            isMoreGoods = true;
                            historyGoods.addAll(listResult.getData());
                        } else {
                            isMoreGoods = false;
                            ToastUtils.show(R.string.msg_no_more);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() unsubscribes every pending request so their callbacks no longer reach the views;
        // unlike unsubscribe(), it leaves the composite reusable.
        subscriptions.clear();
    }
}
