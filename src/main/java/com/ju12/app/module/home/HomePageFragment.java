/*
 * Shows the user's accepted sellers in a swipe-to-refresh list and acts as the view side of the
 * home contract, passing every data action to HomeContract.HomePresenter. The presenter must be
 * set through setPresenter before onViewCreated runs. onViewCreated wires the toolbar, list,
 * swipe-to-delete, paging and camera button, then asks for the first load. Results come back
 * through showSellers and updateAdapter, which keep mList in step with DiffUtil updates to the
 * adapter. onStart and onStop attach and detach the row touch listener and the presenter's
 * requests, and onActivityResult hands scan and binding replies to the presenter.
 */
package com.ju12.app.module.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;

import com.google.zxing.integration.android.IntentIntegrator;
import com.gui.CustomScannerActivity;
import com.ju12.app.R;
import com.ju12.app.activity.ARActivity;
import com.ju12.app.activity.AddAcceptedSellerActivity;
import com.ju12.app.adapter.AcceptedSellerListHomeAdapter;
import com.ju12.app.base.BaseFragment;
import com.ju12.app.dialog.UpdateDialog;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.model.bean.Version;
import com.ju12.app.module.login.LoginActivity;
import com.ju12.app.module.seller.SellerActivity;
import com.ju12.app.utils.DiffCallBack;
import com.ju12.app.utils.PopupMenuHelper;
import com.ju12.app.utils.ScreenUtils;
import com.ju12.app.utils.SpUtils;
import com.ju12.app.utils.ToastUtils;
import com.ju12.app.view.DividerItemDecoration;
import com.ju12.app.view.recyclerview.RecyclerTouchListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * @description index fragment
 */
public class HomePageFragment extends BaseFragment implements HomeContract.HomeView {

    private static final String TAG = "HomePageFragment";
    public static final int QR_CODE = 1;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.fab)
    FloatingActionButton mFabIntoAR;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    HomeContract.HomePresenter mHomePresenter;
    AcceptedSellerListHomeAdapter mAdapter;
    /**
     * Handed to the adapter in onViewCreated. showSellers and updateAdapter change this same
     * object in place rather than reassigning it, and the delete dialog reads row positions from
     * it.
     */
    List<Seller> mList = new ArrayList<>();
    /**
     * Created in onViewCreated, which the fragment lifecycle runs before onStart adds it to the
     * list.
     */
    private RecyclerTouchListener onTouchListener;

    public HomePageFragment() {
    }

    /**
     * go to AR activity
     */
    private void go2ARActivity() {
        Intent intent = new Intent(getActivity(), ARActivity.class);
        // A logged-in user passes their own id; otherwise the fallback id 1 is sent.
        intent.putExtra("user_id", mHomePresenter.isLogin() ? mHomePresenter.getUserId() : 1);
        intent.putExtra("message", "");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter uses the request code to tell a seller-binding reply from a barcode scan.
        mHomePresenter.result(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Deprecated
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.activity_home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    @Deprecated
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same handling as the toolbar listener in onViewCreated: only menu_add acts, and every
        // item is reported as handled by returning true.
        switch (item.getItemId()) {
            case R.id.menu_add:
                showPopupMenu();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added here and removed in onStop, so each visible period registers the touch listener
        // once, also when a permission screen only pauses the page.
        mRecyclerView.addOnItemTouchListener(onTouchListener);
        mHomePresenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        mRecyclerView.removeOnItemTouchListener(onTouchListener);
        // Cancels the presenter's pending requests when the page leaves the screen, so their later
        // results are not delivered.
        mHomePresenter.unsubscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolbar.setTitle(getString(R.string.home_page));
        // The menu is inflated onto the toolbar itself, so its clicks go to the listener below
        // rather than through onOptionsItemSelected.
        mToolbar.inflateMenu(R.menu.activity_home_menu);
        mToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_add:
                    showPopupMenu();
                    break;
                default:
                    break;
            }
            return true;
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, ScreenUtils.dp2px(5)));
        mAdapter = new AcceptedSellerListHomeAdapter(getContext(), mList, new AcceptedSellerListHomeAdapter.ItemOnClickListener() {
            @Override
            public void onSellerClick(int sellerId) {
                // Stores the clicked seller so that the presenter's next getSellers reports it as
                // the last visited seller before reloading the list.
                SpUtils.getPrefs(getActivity(), "last_visit_seller").edit().putInt("seller_id", sellerId).apply();
                Intent intent = new Intent(getActivity(), SellerActivity.class);
                intent.putExtra("seller_id", sellerId);
                startActivity(intent);
            }

            @Override
            public boolean onLongClick(int sellerId, int position) {
                // Long presses are consumed without any action; rows are deleted through the swipe
                // option instead.
                return true;
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        onTouchListener = new RecyclerTouchListener(getActivity(), mRecyclerView);
        // Rows swipe to reveal the goods_delete view, but row 0 cannot be swiped; the presenter
        // places the seller with id 1 at index 0 when that seller is present. Tapping the revealed
        // view opens a confirmation dialog. On confirm, the seller id at that position goes to the
        // presenter, which calls updateAdapter(position) only after the server reports success.
        onTouchListener.setSwipeOptionViews(R.id.goods_delete)
                .setUnSwipeableRows(0)
                .setSwipeable(R.id.fragment_layout, R.id.goods_delete, (id, position) ->
                        new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("删除店铺需要重新获得店铺授权才能进入店铺")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    mHomePresenter.deleteAcceptedSeller(mList.get(position).getId(), position);
                                    dialog.dismiss();
                                })
                                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                                .create()
                                .show()
                );
        // A pull-to-refresh runs the full reload path, which first reports the last visited
        // seller.
        mRefreshLayout.setOnRefreshListener(() -> mHomePresenter.getSellers());
        mRefreshLayout.setColorSchemeResources(R.color.red, R.color.green, R.color.blue);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager manager;
            boolean isScrollUp = false;
            int lastItemPosition = -1;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 means the content moved toward the end of the list, and only that
                // direction may trigger paging.
                isScrollUp = dy > 0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                // Paging is skipped while a refresh runs, so two loads do not overlap. Example:
                // with 10 rows, coming to rest with row 9 fully visible gives 9 > 1 and 9 == 10 -
                // 1, so the next page is requested if isMoreSellers is true. With 2 rows, the last
                // index 1 fails the > 1 test, so short lists never page.
                if(!mRefreshLayout.isRefreshing() && isScrollUp) {//pagination
                    if(newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition > 1 && lastItemPosition == (manager.getItemCount() - 1)
                            && mHomePresenter.isMoreSellers()) {
                        mHomePresenter.getMoreSellers();
                    }
                }
            }
        });

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.buttom_scale_big);
        mFabIntoAR.setOnClickListener(view1 -> {
            // Both permissions are asked for in one request, and granted is true only when all of
            // them are given.
            RxPermissions.getInstance(getActivity())
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            mFabIntoAR.startAnimation(animation);
                            go2ARActivity();
                        } else {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("本应用需要使用摄像头及文件读写权限，请在设置中给予相应权限")
                                    .setPositiveButton("去设置", (dialog, which) -> {
                                        // On refusal, the dialog offers this app's system settings
                                        // page, opened in a new task, where the user can grant the
                                        // permissions by hand.
                                        Intent intent = new Intent(
                                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", getActivity().getPackageName(),
                                                        null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    })
                                    .create()
                                    .show();
                        }
                    });
        });
        // This first load needs mHomePresenter to be set already.
        mHomePresenter.getSellers();
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Presenter callbacks can arrive after the view is destroyed; without this check,
        // findViewById would be called on a null view.
        if (getView() == null) {
            return;
        }
        SwipeRefreshLayout srl = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
        // post queues the change on the view's UI thread, so it is applied even when the call
        // comes from another thread or before layout.
        srl.post(() -> srl.setRefreshing(active));
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter mHomePresenter) {
        this.mHomePresenter = mHomePresenter;
    }

    @Override
    public void showBindQRCode(int requestCode) {
        Intent intent = new Intent(getActivity(), AddAcceptedSellerActivity.class);
        // The request code comes from the presenter so that its result() can recognise the reply.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Clearing the task removes this screen and its back stack, so pressing back does not
        // return to the home page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    void showPopupMenu() {
        // The popup anchors to the toolbar's menu_add item view, looked up in the activity, so it
        // opens from that button.
        PopupMenu popupMenu = new PopupMenu(getActivity(), getActivity().findViewById(R.id.menu_add));
        popupMenu.getMenuInflater().inflate(R.menu.menu_bind_code, popupMenu.getMenu());
        PopupMenuHelper.setForceShowIcon(popupMenu);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.qr_code:
                    RxPermissions.getInstance(getActivity()).request(Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    // Starts the barcode scanner for this fragment, so the scan
                                    // comes back through onActivityResult and then the presenter's
                                    // result().
                                    IntentIntegrator.forSupportFragment(HomePageFragment.this)
                                            .setOrientationLocked(false)
                                            .setCaptureActivity(CustomScannerActivity.class)
                                            .initiateScan();
                                } else {
                                    //出错提示
                                    ToastUtils.show(R.string.permission_denied_error_msg);
                                }
                            });
                    break;
                case R.id.write_code:
                    // Opens the manual binding screen through the presenter's showBindQRCode
                    // callback.
                    mHomePresenter.bindSeller();
                    break;
                default:
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    @Override
    public void showSellers(List<Seller> sellers) {
        // calculateDiff runs synchronously, so it compares the current mList with sellers before
        // clear and addAll overwrite mList. Rows are matched by id, and the contents check is left
        // to DiffCallBack.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack<Seller>(mList, sellers){
            @Override
            protected boolean areItemsTheSame(Seller newItem, Seller oldItem) {
                return newItem.getId() == oldItem.getId();
            }
        });
        mList.clear();
        mList.addAll(sellers);
        // Dispatching after the list change lets the adapter read the new data when it rebinds
        // rows.
        diffResult.dispatchUpdatesTo(mAdapter);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showUpdateClient(Version version) {
        // Any version string other than "2.0" may show a dialog, whose kind is chosen by the mode;
        // any other mode shows nothing.
        if(!version.getVersion().equals("2.0")) {
            switch (version.getMode()) {
                case UpdateDialog.AUTO_UPDATE:
                    UpdateDialog.newInstance(UpdateDialog.AUTO_UPDATE, version).show(getFragmentManager(), "auto_update");
                    break;
                case UpdateDialog.FORCE_UPDATE:
                    UpdateDialog.newInstance(UpdateDialog.FORCE_UPDATE, version).show(getFragmentManager(), "force_update");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void updateAdapter(int position) {
        Log.d(TAG, "updateAdapter: " + position);
        // The copy keeps the rows as they were before removal, because mList itself is changed
        // next. Example: removing position 2 from five rows gives a single removal notice at 2,
        // and the later rows shift up.
        List<Seller> oldList = new ArrayList<>();
        oldList.addAll(mList);
        mList.remove(position);
        DiffUtil.calculateDiff(new DiffCallBack<Seller>(oldList, mList) {
            @Override
            protected boolean areItemsTheSame(Seller newItem, Seller oldItem) {
                return newItem.getId() == oldItem.getId();
            }
        }).dispatchUpdatesTo(mAdapter);
    }
}
