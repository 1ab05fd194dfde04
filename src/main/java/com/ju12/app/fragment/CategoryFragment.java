/*
 * Shows a seller's product categories in a vertical list. On view creation it reads the seller id
 * from the arguments and injects the SellerRepository through a fragment component built from the
 * application's repository component. It then subscribes to getAllCategory, and each result sets
 * up the RecyclerView with a CategoryAdapter that carries the seller id. Subscriptions are
 * collected so that onPause can drop them.
 */
package com.ju12.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.ju12.app.App;
import com.ju12.app.FragmentBackHandler;
import com.ju12.app.R;
import com.ju12.app.adapter.CategoryAdapter;
import com.ju12.app.base.BaseFragment;
import com.ju12.app.injector.components.DaggerFragmentComponent;
import com.ju12.app.model.bean.Category;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.utils.ToastUtils;
import com.ju12.app.view.DividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CategoryFragment extends BaseFragment implements FragmentBackHandler {
    private static final String TAG = "CategoryFragment";
    @Inject
    SellerRepository mSellerRepository;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    CompositeSubscription subscriptions;
    /**
     * Read from the "seller_id" argument and passed on to every CategoryAdapter built here.
     */
    private int sellerId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, R.layout.fragment_category, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments bundle must be set before the view is created; getInt gives 0 when the key
        // is absent.
        sellerId = arguments.getInt("seller_id");
        subscriptions = new CompositeSubscription();
        // Injection has to run before getCategory, because that call dereferences
        // mSellerRepository.
        DaggerFragmentComponent.builder()
                .repositoryComponent(((App) getActivity().getApplication()).getRepositoryComponent())
                .build().inject(this);
        getCategory();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear unsubscribes any pending request but keeps the composite usable, unlike
        // unsubscribe, so later adds still take effect.
        subscriptions.clear();
    }

    private void getCategory() {
        Subscription subscription = mSellerRepository.getAllCategory()
                .subscribe(new Observer<Result<List<Category>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the stack trace is printed and a toast is shown, and the list
                        // stays empty.
                        e.printStackTrace();
                        ToastUtils.show(R.string.msg_request_failed);
                    }

                    @Override
                    public void onNext(Result<List<Category>> listResult) {
                        final List<Category> categoryList = listResult.getData();
                        // Layout manager, divider and adapter are set only here, so the list is
                        // configured once data has arrived.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
                        recyclerView.setAdapter(new CategoryAdapter(getActivity(), categoryList, sellerId));
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }
}
