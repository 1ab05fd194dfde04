/*
 * Goods list page of one store, driven by a SellerContract presenter. newInstance puts a content
 * type in the arguments, and onViewCreated passes it to the presenter, builds a two-column grid
 * with an optional full-width header, wires pull to refresh and end-of-list paging to loadGoods,
 * and starts the first load. The presenter then calls back the show and hide methods to fill the
 * adapter, header, title, empty text and spinner. A goods tap opens the detail screen; an AR tap
 * checks AR support and camera permission first. Categories open as a child fragment on a back
 * stack that onBackPressed unwinds.
 */
package com.ju12.app.module.seller;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ju12.app.FragmentBackHandler;
import com.ju12.app.R;
import com.ju12.app.activity.ARActivity;
import com.ju12.app.activity.GoodsDetailActivity;
import com.ju12.app.adapter.HeaderItemAdapter;
import com.ju12.app.base.BaseFragment;
import com.ju12.app.fragment.CategoryFragment;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.utils.ToastUtils;
import com.ju12.app.view.DividerGridItemDecoration;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods page of the store: content type 0 the store's goods under the store header, 1 its AR
 * goods, 2 its new arrivals. Pull to refresh, scroll to the end for the next page; the category
 * button lays the categories over the list until Back.
 */
public class SellerFragment extends BaseFragment implements SellerContract.View, FragmentBackHandler {
    private static final String TAG = "SellerFragment";
    private static final String CONTENT_TYPE = "content_type";
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.empty_view)
    TextView tvEmpty;
    @Bind(R.id.category_container)
    FrameLayout flCategory;
    /**
     * Used from onViewCreated on without a null check, so setPresenter must be called before the
     * view is created.
     */
    SellerContract.Presenter mPresenter;
    HeaderItemAdapter mAdapter;
    /**
     * Read from the arguments, which Android keeps when the fragment is re-created from saved
     * state.
     */
    private int contentType;

    public static SellerFragment newInstance(int contentType) {
        SellerFragment fragment = new SellerFragment();
        Bundle args = new Bundle();
        args.putInt(CONTENT_TYPE, contentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_seller, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must have been built through newInstance; otherwise getArguments() returns
        // null here.
        contentType = getArguments().getInt(CONTENT_TYPE);
        mPresenter.setContentType(contentType);

        // The header is switched on by showHeader once the seller has loaded, since the adapter
        // reads the seller when it binds the header.
        mAdapter = new HeaderItemAdapter(getActivity(), new ArrayList<>(), null, false, new HeaderItemAdapter.OnClickListener() {
            @Override
            public void OnSellerIconClick(Seller seller) {

            }

            @Override
            public void OnGoodsClick(Goods goods) {
                showGoodsDetailsUi(goods);
            }

            @Override
            public void OnARButtonClick(Goods goods) {
                openAR(goods);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The header takes the whole row, the goods one column each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With the header on, position 0 spans both columns and each goods item one, so
                // the goods fill the rows in pairs below it.
                return mAdapter.isHeaderView(position) ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isScrollUp = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // For example, with an item count of 11, paging starts only once position 10 is
                // fully visible.
                int lastItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // The next page loads after a downward scroll settles with the last item fully
                // visible, while no refresh runs and the last page was not empty.
                if (isScrollUp && newState == RecyclerView.SCROLL_STATE_IDLE && !mRefreshLayout.isRefreshing()
                        && lastItemPosition == mAdapter.getItemCount() - 1 && mPresenter.hasMoreGoods()) {
                    mPresenter.loadGoods(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps only the direction of the latest scroll step; dy > 0 means the list moved
                // toward its end.
                isScrollUp = dy > 0;
            }
        });
        mRefreshLayout.setColorSchemeResources(R.color.red, R.color.green, R.color.blue);
        mRefreshLayout.setOnRefreshListener(() -> mPresenter.loadGoods(true));

        // Only the store-goods page asks for the seller; the AR and new-arrival pages load goods
        // alone.
        if (contentType == SellerPresenter.STORE_GOODS) {
            mPresenter.loadSeller();
        }
        // Passes true, as the pull-to-refresh listener does, while end-of-list paging passes
        // false.
        mPresenter.loadGoods(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests would report into views that no longer exist.
        mPresenter.unsubscribe();
    }

    @OnClick(R.id.action_category)
    void openCategory() {
        mPresenter.getCategory();
    }

    /**
     * Back first closes the categories. BackHandlerHelper asks only the page on screen.
     */
    @Override
    public boolean onBackPressed() {
        // An entry on the child back stack means the categories are open, since showCategoryUi is
        // the only place here that adds one.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            // Hidden by hand because popping the fragment leaves the container's visibility as it
            // was.
            flCategory.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void openAR(Goods goods) {
        // A null or empty arAndroid means the goods has no AR: a dialog says so and nothing else
        // happens.
        if (TextUtils.isEmpty(goods.getArAndroid())) {
            new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
                    .setMessage("该商品暂不支持AR功能")
                    .setPositiveButton("确定", null)
                    .create()
                    .show();
            return;
        }
        // The camera permission is asked on each AR tap; a grant opens ARActivity, a refusal shows
        // a toast.
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(getActivity(), ARActivity.class);
                        // The AR screen expects "sellerId,goodsId".
                        intent.putExtra("message", mPresenter.getSellerId() + "," + goods.getId());
                        intent.putExtra("user_id", mPresenter.getUserId());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(R.string.permission_denied_error_msg);
                    }
                });
    }

    @Override
    public void setPresenter(SellerContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Posted so the spinner also shows when called right after view creation.
        mRefreshLayout.post(() -> mRefreshLayout.setRefreshing(active));
    }

    @Override
    public void showHeader(Seller seller) {
        mAdapter.setHeaderCount(1);
        mAdapter.replaceSeller(seller);
    }

    @Override
    public void showEmptyView(int emptyType) {
        // emptyType indexes the seller_empty_tips array, so it must lie between 0 and the array
        // length minus 1; for example, 1 picks the second tip.
        tvEmpty.setText(getResources().getStringArray(R.array.seller_empty_tips)[emptyType]);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showGoods(List<Goods> goodsList) {
        mAdapter.replaceGoodsList(goodsList);
    }

    @Override
    public void showTitle(Seller seller) {
        // Changes the host activity's title, not a view inside this fragment.
        getActivity().setTitle(seller.getTrueName());
    }

    @Override
    public void showCategoryUi(int sellerId) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        // CategoryFragment gets the seller id only through this argument key.
        args.putInt("seller_id", sellerId);
        fragment.setArguments(args);
        // Made visible before the commit, so the container shows when the fragment attaches;
        // addToBackStack is what lets onBackPressed find and pop it.
        flCategory.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.category_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void showGoodsDetailsUi(Goods goods) {
        // No "with_data" extra is set, so the detail screen loads the goods by good_id.
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        intent.putExtra("seller_id", goods.getSellerId());
        intent.putExtra("good_id", goods.getId());
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        ToastUtils.show(errorMessage);
    }
}
