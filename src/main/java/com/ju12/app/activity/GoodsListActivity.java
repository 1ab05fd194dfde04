/*
 * Shows a two-column grid of one seller's goods in one category, loaded page by page. onCreate
 * first calls initData, which injects the repository and builds the subscription set, list and
 * adapter. It then calls initView, which sets up the toolbar and grid, loads the first page and
 * installs a scroll listener that asks for the next page at the end of the list. getGoodsList
 * appends each page to the list the adapter shares and updates hasMore, which gates further loads.
 * Tapping a goods item opens GoodsDetailActivity with the item's fields as extras.
 */
package com.ju12.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.adapter.HeaderItemAdapter;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerActivityComponent;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.utils.ToastUtils;
import com.ju12.app.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GoodsListActivity extends ToolbarActivity {
  private static final String TAG = "GoodsListActivity";
  private List<Goods> lists;
  private int sellerId;
  private int categoryId;
  private String title;
  @Inject SellerRepository mSellerRepository;
  private HeaderItemAdapter adapter;
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
  GridLayoutManager layoutManager;
  CompositeSubscription subscriptions;
  /**
   * Starts true; each response sets it, false when the code is not 200 or the page is empty and
   * true otherwise, and the scroll listener loads no more pages while it is false.
   */
  private boolean hasMore = true;

  private void getGoodsList(boolean refresh, int categoryId) {
    // A refresh drops the current items first; the adapter is told only when the request completes
    // or fails.
    if (refresh) {
      lists.clear();
    }
    Subscription subscription = mSellerRepository.getGoodsWithCategory(refresh, categoryId)
        .subscribe(new Observer<Result<List<Goods>>>() {
          @Override public void onCompleted() {
            // Notifying once at completion redraws after everything this request delivered has
            // been appended in onNext.
            adapter.notifyDataSetChanged();
          }

          @Override public void onError(Throwable e) {
            // A refresh has already emptied the list, so the adapter is told as well.
            adapter.notifyDataSetChanged();
            ToastUtils.show(R.string.msg_request_failed);
          }

          @Override public void onNext(Result<List<Goods>> result) {
            if (result.getCode() == 200 && !result.getData().isEmpty()) {
              hasMore = true;
              lists.addAll(result.getData());
            } else {
              hasMore = false;
              ToastUtils.show(R.string.msg_no_more);
            }
          }
        });
    subscriptions.add(subscription);
  }

  private void initData() {
    DaggerActivityComponent.builder()
        .repositoryComponent(((App) getApplication()).getRepositoryComponent())
        .build()
        .inject(this);
    subscriptions = new CompositeSubscription();
    lists = new ArrayList<>();
    title = getIntent().getStringExtra("category_name");
    sellerId = getIntent().getIntExtra("seller_id", 0);
    categoryId = getIntent().getIntExtra("category_id", 0);
    adapter = new HeaderItemAdapter(this, lists, null, false, new HeaderItemAdapter.OnClickListener() {
      @Override public void OnSellerIconClick(Seller seller) {

      }

      @Override public void OnGoodsClick(Goods goods) {
        Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
        intent.putExtra("seller_id", goods.getSellerId());
        intent.putExtra("good_id", goods.getId());
        intent.putExtra("name", goods.getName());
        intent.putExtra("content", goods.getContent());
        intent.putExtra("description", goods.getDescription());
        intent.putExtra("is_ar", goods.getArAndroid() != null && !goods.getArAndroid().equals(""));
        intent.putExtra("goods_price", goods.getSellPrice());
        startActivity(intent);
      }

      @Override public void OnARButtonClick(Goods goods) {

      }
    });
  }

  void initView() {
    setToolbarTitle(title);
    setToolbarBackUp();
    // Must precede getGoodsList below, since the load call takes only the refresh flag and the
    // category and names no seller.
    mSellerRepository.setSeller(sellerId);
    layoutManager = new GridLayoutManager(this, 2);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
    mRecyclerView.setAdapter(adapter);
    getGoodsList(true, categoryId);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      GridLayoutManager manager;
      boolean isScrollUp = false;
      int lastItemPosition = -1;

      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        manager = (GridLayoutManager) recyclerView.getLayoutManager();
        lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
        // A page is asked for only when the last move was downward (dy > 0), scrolling has
        // stopped, and the last fully visible position is the final item; positions 0 and 1 never
        // qualify, so a list of two items or fewer never pages. For example, with 10 items and
        // position 9 fully visible after a downward fling, the next page loads if hasMore is true.
        if (isScrollUp && newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition > 1) {
          if (lastItemPosition == manager.getItemCount() - 1 && hasMore) {
            getGoodsList(false, categoryId);
          }
        }
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Remembers the direction of the latest scroll step for the idle check above.
        isScrollUp = dy > 0;
      }
    });
  }


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_linear_list);
    // initData must come first: initView uses the repository, adapter, title, ids and subscription
    // set it creates.
    initData();
    initView();
  }

  /**
   * Pending requests are cancelled only when the screen goes away: a page still loading when the
   * user leaves for a moment is shown on return.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (subscriptions != null && subscriptions.hasSubscriptions()) {
      subscriptions.clear();
    }
  }
}
