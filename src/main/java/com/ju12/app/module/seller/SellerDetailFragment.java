/*
 * Shows one seller's details: a paper image, the customer service number, an HTML description and
 * a location line built from the seller's area ids. initData runs from onViewCreated. It injects
 * the repository, points it at the seller id from the arguments, and chains the seller request
 * into reading an area list from assets. The area ids are then resolved to names and prepended to
 * the street address. The loaded seller is kept for the call and QR code actions, and the
 * subscription is collected so that onDestroy can end it.
 */
package com.ju12.app.module.seller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.base.BaseFragment;
import com.ju12.app.dialog.SellerQRCodeDialog;
import com.ju12.app.injector.components.DaggerFragmentComponent;
import com.ju12.app.model.bean.Area;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.utils.FileHelper;
import com.ju12.app.utils.RxSchedulers;
import com.ju12.app.utils.ToastUtils;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A simple {@link Fragment} subclass.
 */
public class SellerDetailFragment extends BaseFragment {

    private static final String TAG = "SellerDetailFragment";
    @Bind(R.id.seller_name)
    TextView sellerName;
    @Bind(R.id.action_call_phone)
    ImageView actionCallPhone;
    @Bind(R.id.seller_detail)
    TextView tvSellerDetail;
    @Bind(R.id.seller_paper_img)
    ImageView sellerPaperImg;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.frame_layout_seller_name)
    FrameLayout flSellerName;
    @Bind(R.id.iv_forward)
    ImageView ivForward;
    @Bind(R.id.seller_area)
    TextView sellerArea;
    /**
     * Stays null until the seller request returns data; callPhone and openSellerInfo both check
     * for that.
     */
    Seller seller;
    @Inject
    SellerRepository mSellerRepository;
    /**
     * Location text assembled by the area lookup. It starts empty and is replaced at the first
     * province match.
     */
    String area = "";
    CompositeSubscription subscriptions;

    public SellerDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Dials the seller's number, not the phone label, which holds the formatted
     * customer_service_number text; before the seller has loaded the dialer opens empty.
     */
    @OnClick(R.id.action_call_phone)
    void callPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (seller == null ? "" : seller.getPhone())));
        startActivity(intent);
    }

    void initData() {
        // Must run before mSellerRepository is used below, since this is where that field gets its
        // value.
        DaggerFragmentComponent.builder()
                .repositoryComponent(((App) getActivity().getApplication()).getRepositoryComponent())
                .build()
                .inject(this);

        subscriptions = new CompositeSubscription();
        // SellerActivity's pager adapter puts seller_id into the arguments; Bundle.getInt returns
        // 0 if the key is missing.
        int sellerId = getArguments().getInt("seller_id");

        // For seller id 1 the name row and its forward arrow are hidden, which matches
        // openSellerInfo doing nothing for that id.
        if (sellerId == 1) {
            ivForward.setVisibility(View.GONE);
            flSellerName.setVisibility(View.GONE);
        }

        // The repository is given the id first, because getSellerInfo takes no argument.
        mSellerRepository.setSeller(sellerId);

        Subscription subscription = mSellerRepository.getSellerInfo()
                .flatMap(sellerResult -> {
                    seller = sellerResult.getData();
                    if (seller != null) {
                        Glide.with(getActivity())
                                .load("http://b.shop.example/" + seller.getPaperImgUrl())
                                .centerCrop()
                                .error(R.drawable.default_seller)
                                .into(sellerPaperImg);

                        phone.setText(String.format(getString(R.string.customer_service_number), seller.getPhone()));
                        if (seller.getDescription() != null) {
                            tvSellerDetail.setText(Html.fromHtml(seller.getDescription()));
                        }
                        // Only a loaded seller passes the asset file name on. The empty stream
                        // ends the chain without onNext, so the location text is left unset.
                        return Observable.just("areas.json").compose(RxSchedulers.io_main());
                    }
                    return Observable.empty();
                })
                .flatMap(areaFileName -> {
                    String areaStr = FileHelper.readAssets(getActivity(), areaFileName);
                    // Parses the JSON from the assets file into a tree of Area entries, each
                    // holding its own sub-areas.
                    List<Area> areaList = new Gson().fromJson(areaStr, new TypeToken<List<Area>>() {
                    }.getType());
                    return Observable.just(areaList).compose(RxSchedulers.io_main());

                })
                .flatMap(areaList -> {
                    // Resolve province, city and district names from the seller's area ids
                    for (int i = 0; i < areaList.size(); i++) {
                        // Three nested matches: the province, then a city within it, then a
                        // district within that city. The names are concatenated; for example,
                        // matches named A, B and C with address D give ABCD.
                        if (seller.getProvince() == areaList.get(i).getAreaId()) {
                            area = areaList.get(i).getName();
                            List<Area> regionList = areaList.get(i).getSub();

                            for (int j = 0; j < regionList.size(); j++) {
                                if (seller.getCity() == regionList.get(j).getAreaId()) {
                                    area += regionList.get(j).getName();
                                    List<Area> countyList = regionList.get(j).getSub();

                                    for (int k = 0; k < countyList.size(); k++) {
                                        if (seller.getArea() == countyList.get(k).getAreaId()) {
                                            area += countyList.get(k).getName();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // On a first load with no province match, the text is just the address.
                    return Observable.just(area + seller.getAddress()).compose(RxSchedulers.io_main());
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure anywhere along the chain (the request, the asset read or the
                        // parse) ends here with a toast.
                        e.printStackTrace();
                        ToastUtils.show(R.string.msg_request_failed);
                    }

                    @Override
                    public void onNext(String area) {
                        sellerArea.setText("所在地:" + area);
                    }
                });

        subscriptions.add(subscription);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return initView(inflater, R.layout.fragment_seller_detail, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every collected subscription while keeping the composite itself
        // usable.
        subscriptions.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData reads bound views such as ivForward and flSellerName, so it runs only after
        // onCreateView has produced the layout.
        initData();
    }

    @OnClick(R.id.seller_name)
    void openSellerInfo() {
        // Requires a loaded seller; seller id 1 never gets a dialog.
        if (seller != null && seller.getId() != 1) {
            SellerQRCodeDialog dialog = SellerQRCodeDialog.newInstance(seller);
            dialog.show(getChildFragmentManager(), "SellerQRCodeDialog");
        }
    }
}
