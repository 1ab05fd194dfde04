/*
 * Lists the sellers the user has accepted, loaded page by page from UserRepository. Tapping a row
 * opens that seller, and swiping a row reveals a delete option that asks for confirmation first.
 * onCreate sets the layout and injects the repository, then initData creates the list and adapter
 * before initView adds the layout manager, the swipe handling, the first load and scroll paging.
 * acceptedSellers is the single list behind the adapter: loads and deletes change it in place and
 * then notify the adapter. isMoreSellers stops further page loads once a page comes back empty or
 * with a non-200 code.
 */
package com.ju12.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.adapter.AcceptedSellerListAdapter;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerActivityComponent;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.module.seller.SellerActivity;
import com.ju12.app.utils.ToastUtils;
import com.ju12.app.view.recyclerview.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;

public class AcceptedSellerActivity extends ToolbarActivity {
    private static final String TAG = "AcceptedSellerActivity";

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Inject
    UserRepository mUserRepository;

    private AcceptedSellerListAdapter adapter;
    /**
     * Only assigned in initData and afterwards changed in place, so the adapter always reads this
     * same instance.
     */
    private List<Seller> acceptedSellers;
    private RecyclerTouchListener onTouchListener;

    /**
     * Set to false by an empty or non-200 page, which stops scroll loads. Any later nonempty 200
     * page, such as the one from a refresh, sets it back to true.
     */
    boolean isMoreSellers = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_linear_list);
        // Injection happens before initView, because initView starts the first load through
        // mUserRepository.
        DaggerActivityComponent.builder()
                .repositoryComponent(((App) getApplication()).getRepositoryComponent())
                .build()
                .inject(this);
        initData();
        initView();
    }

    private void initData() {
        acceptedSellers = new ArrayList<>();
        adapter = new AcceptedSellerListAdapter(this, acceptedSellers, new AcceptedSellerListAdapter.ItemOnClickListener() {
            @Override
            public void onSellerClick(int sellerId) {
                Intent intent = new Intent(AcceptedSellerActivity.this, SellerActivity.class);
                intent.putExtra("seller_id", sellerId);
                startActivity(intent);
            }

            @Override
            public boolean onLongClick(int sellerId, int position) {
                // Returning true consumes a long press without doing anything.
                return true;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initView() {
        setToolbarTitle(getResources().getString(R.string.accepted_seller));
        setToolbarBackUp();

        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Created here, but only attached between onResume and onPause.
        onTouchListener = new RecyclerTouchListener(this, mRecyclerView);
        onTouchListener
                .setSwipeOptionViews(R.id.goods_delete)
                .setSwipeable(R.id.item_foreground, R.id.goods_delete, (viewID, position) -> {
                    new AlertDialog.Builder(AcceptedSellerActivity.this)
                            .setTitle("提示")
                            .setMessage("删除店铺需要重新获得店铺授权才能进入店铺")
                            .setPositiveButton("确定", (dialog, which) -> {
                                // position is captured when the option is tapped and is used again
                                // when the response arrives, to remove that row.
                                mUserRepository.deleteAcceptedSeller(acceptedSellers.get(position).getId())
                                        .subscribe(new Observer<Result<Integer>>() {
                                            @Override
                                            public void onCompleted() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                ToastUtils.show(R.string.msg_request_failed);
                                            }

                                            @Override
                                            public void onNext(Result<Integer> integerResult) {
                                                // A row is removed only for code 200 with data equal
                                                // to 1. The null check comes before the comparison
                                                // because the comparison unboxes the Integer.
                                                if (integerResult.getCode() == 200 && integerResult.getData() != null && integerResult.getData() == 1) {
                                                    acceptedSellers.remove(position);
                                                    adapter.notifyItemRemoved(position);
                                                    // Rebinds the rows after the removed one so their
                                                    // bound positions match the shifted list.
                                                    adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                                                } else if (!integerResult.getMsg().equals(""))
                                                    ToastUtils.show(integerResult.getMsg());
                                            }
                                        });
                                dialog.dismiss();
                            })
                            .setNegativeButton("取消", ((dialog, which) -> dialog.dismiss()))
                            .create().show();
                });

        // The first page is requested as a refresh, which clears the list first.
        getUserAcceptedSellers(true);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isScrollUp = false;
            int lastItemPosition = -1;
            LinearLayoutManager manager;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                // Asks for the next page only when all of these hold: the last scroll had a
                // positive dy, scrolling has stopped, at least three items exist, the last item is
                // fully visible and more pages are expected. With 10 items, a fully visible
                // position 9 equals 10 - 1, so a load starts.
                if (isScrollUp && newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition > 1
                        && lastItemPosition == manager.getItemCount() - 1 && isMoreSellers)
                    getUserAcceptedSellers(false);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Remembers the direction of the latest scroll step for the idle check above.
                isScrollUp = dy > 0;
            }
        });

    }

    /**
     * A refresh clears the list before the request and passes true to the repository. Otherwise
     * the new page is appended to the rows already shown.
     */
    private void getUserAcceptedSellers(boolean isRefresh) {
        if (isRefresh)
            acceptedSellers.clear();
        mUserRepository.getUserAcceptedSellers(isRefresh)
                .subscribe(new Observer<Result<List<Seller>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A refresh has already emptied the list, so the adapter is told as well.
                        adapter.notifyDataSetChanged();
                        ToastUtils.show(R.string.msg_request_failed);
                    }

                    @Override
                    public void onNext(Result<List<Seller>> listResult) {
                        // An empty page and a non-200 code are both treated as the end of the
                        // list.
                        if (listResult.getCode() == 200 && !listResult.getData().isEmpty()) {
                            isMoreSellers = true;
                            for (int i = 0; i < listResult.getData().size(); i++) {
                                // Sellers with id 1 are never added to the list.
                                if (listResult.getData().get(i).getId() != 1)
                                    acceptedSellers.add(listResult.getData().get(i));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            isMoreSellers = false;
                            ToastUtils.show(R.string.msg_no_more);
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRecyclerView.removeOnItemTouchListener(onTouchListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRecyclerView.addOnItemTouchListener(onTouchListener);
    }
}
