/*
 * Hosts the app's main screen: one container that swaps between a seller-list tab, a mine tab and
 * an AR tab, plus a bottom bar whose icons and text colours follow the active tab. onCreate sets
 * the layout, then initView creates both tab fragments, hands them to the Dagger presenter
 * modules, injects the presenters and shows the list tab. A storage-permission request then either
 * starts the Wi-Fi-only client update check or offers to open the app's settings. currentFragment
 * holds the active tab's tag and is read by onClick and by the focus handler that shows a
 * three-step guide overlay; mSubscriptions collects the Rx work and is cleared in onDestroy.
 */
package com.ju12.app.module.home;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.base.BaseActivity;
import com.ju12.app.dialog.UpdateDialog;
import com.ju12.app.injector.components.DaggerHomeComponent;
import com.ju12.app.injector.modules.HomePresenterModule;
import com.ju12.app.injector.modules.MinePresenterModule;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Version;
import com.ju12.app.utils.ActivityUtils;
import com.ju12.app.utils.NetWorkUtil;
import com.ju12.app.utils.NetworkManager;
import com.ju12.app.utils.RxSchedulers;
import com.ju12.app.utils.ScreenUtils;
import com.ju12.app.utils.SpUtils;
import com.ju12.app.view.CustomGuide;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Each tag serves both as the fragment-manager tag for its tab and as the value stored in
     * currentFragment.
     */
    private final static String SELLER_LIST_FRAGMENT = "SELLER_LIST_FRAGMENT";
    private final static String MINE_FRAGMENT = "MINE_FRAGMENT";
    private final static String AR_FRAGMENT = "AR_FRAGMENT";
    /**
     * Starts at the list tag because initView adds the list fragment under that tag; it is only
     * ever assigned one of these three constants, which is why onWindowFocusChanged can compare it
     * with ==.
     */
    private String currentFragment = SELLER_LIST_FRAGMENT;
    @Bind(R.id.mine_text)
    TextView tvMine;
    @Bind(R.id.mine_img)
    ImageView imgMine;
    @Bind(R.id.index_img)
    ImageView imgIndex;
    @Bind(R.id.mine)
    LinearLayout mine;
    @Bind(R.id.index)
    LinearLayout index;
    @Bind(R.id.index_text)
    TextView tvIndex;

    /**
     * Created in initView, so anything that adds to it must run after initView; onCreate and
     * checkClientUpdate both do.
     */
    private CompositeSubscription mSubscriptions;
    @Inject
    HomePresenter mHomePresenter;
    @Inject
    MinePresenter mMinePresenter;
    /**
     * Both tab fragments are built in initView and passed to the presenter modules, so the
     * injected presenters work with these exact instances; onClick reuses them instead of creating
     * new ones while they are non-null.
     */
    HomePageFragment indexFragment;
    MineFragment mineFragment;

    private void checkClientUpdate() {
        // Wi-Fi state is read once, when this method runs; off Wi-Fi the chain is empty and only
        // onCompleted fires, so no request is made.
        Subscription subscription = Observable.just(NetWorkUtil.isWifiConnected(getApplication()))
                .flatMap(isWifi -> {
                    if (isWifi) {
                        return NetworkManager.getApiServer().getClientVersion()
                                .compose(RxSchedulers.io_main());
                    } else {
                        return Observable.empty();
                    }
                })
                .subscribe(new Observer<Result<List<Version>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only prints the stack trace; no dialog is shown and nothing is
                        // retried.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result<List<Version>> result) {
                        // Only element 0 of the returned list is read, and only for code 200 with
                        // a non-empty list.
                        if (result.getCode() == 200 && result.getData() != null && !result.getData().isEmpty()) {
                            Version versionInfo = result.getData().get(0);
                            SharedPreferences prefs = SpUtils.getPrefs(HomeActivity.this, "client_update");
                            boolean checkable = prefs.getBoolean("checkable", true);
                            // With nothing saved under client_update, checking defaults to on and
                            // the stored version to "2.0".
                            String ignoreVersion = prefs.getString("version", "2.0");
                            // && binds tighter than ||, so this returns when the user turned
                            // checking off and stored this exact version, or when the server
                            // version is "2.0". Example: checkable false, stored "2.3", server
                            // "2.3" returns here; server "2.4" goes on to the switch.
                            if (!checkable && ignoreVersion.equals(versionInfo.getVersion()) || versionInfo.getVersion().equals("2.0")) {
                                return;
                            }
                            // Only the auto and force modes show a dialog, each under its own
                            // fragment tag; any other mode value shows nothing.
                            switch (versionInfo.getMode()) {
                                case UpdateDialog.AUTO_UPDATE:
                                    UpdateDialog.newInstance(UpdateDialog.AUTO_UPDATE, versionInfo).show(getSupportFragmentManager(), "auto_update");
                                    break;
                                case UpdateDialog.FORCE_UPDATE:
                                    UpdateDialog.newInstance(UpdateDialog.FORCE_UPDATE, versionInfo).show(getSupportFragmentManager(), "force_update");
                                    break;
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void guide() {
        // Builds the first overlay image, anchored top-right with the given dp margins; each click
        // below swaps the image and installs the next listener, so the three images appear in
        // order.
        CustomGuide guide = CustomGuide.builder().type("GUIDE_ADD_ACCEPTED_STORE")
                .drawable(R.drawable.guide_add_accepted_store)
                .margin(ScreenUtils.dp2px(28), 0, 0, ScreenUtils.dp2px(6))
                .gravity(Gravity.TOP | Gravity.RIGHT)
                .into(this).build();
        guide.setOnClickListener(() -> {
            guide.replaceImage(R.drawable.guide_qr_code, Gravity.TOP | Gravity.RIGHT, new int[]{ScreenUtils.dp2px(70), 0, 0, 0});
            guide.setOnClickListener(() -> {
                guide.replaceImage(R.drawable.guide_input_code, Gravity.TOP | Gravity.RIGHT, new int[]{ScreenUtils.dp2px(70), 0, 0, 0});
                guide.setOnClickListener(() -> {
                    // The third click dismisses the overlay and stores what dismiss returns;
                    // onWindowFocusChanged keeps rebuilding the guide while isadded is false.
                    isadded = guide.dismiss();
                });
            });
        });
    }

    private void initView() {
        // Must exist before onCreate adds the permission subscription right after this method
        // returns.
        mSubscriptions = new CompositeSubscription();


        indexFragment = new HomePageFragment();
        mineFragment = new MineFragment();
        // The presenter modules take the fragments as their views, so the fragments must exist
        // before the component is built; inject then fills mHomePresenter and mMinePresenter.
        DaggerHomeComponent.builder()
                .repositoryComponent(((App) getApplication()).getRepositoryComponent())
                .homePresenterModule(new HomePresenterModule(indexFragment))
                .minePresenterModule(new MinePresenterModule(mineFragment))
                .build()
                .inject(this);

        // Added under SELLER_LIST_FRAGMENT to match currentFragment's starting value.
        ActivityUtils.addFragmentToActivityByTag(getSupportFragmentManager(), indexFragment, R.id.fragment, SELLER_LIST_FRAGMENT);

        index.setOnClickListener(this);
        mine.setOnClickListener(this);
        // The AR button has no bound field, so it is looked up directly; all three buttons route
        // to onClick.
        findViewById(R.id.ar).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A transaction is begun and committed on every click, even when the tapped tab is already
        // active and nothing was put into it.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.index:
                // Tapping the active tab changes nothing; otherwise the cached fragment, else one
                // found by tag, else a new one replaces the container.
                if (!currentFragment.equals(SELLER_LIST_FRAGMENT)) {
                    if (indexFragment == null) {
                        indexFragment = (HomePageFragment) fragmentManager.findFragmentByTag(SELLER_LIST_FRAGMENT);
                        if (indexFragment == null) {
                            indexFragment = new HomePageFragment();
                        }
                    }
                    transaction.replace(R.id.fragment, indexFragment, SELLER_LIST_FRAGMENT);
                    currentFragment = SELLER_LIST_FRAGMENT;
                    imgIndex.setImageResource(R.drawable.index_selected);
                    tvIndex.setTextColor(getResources().getColor(R.color.colorAccent));
                    imgMine.setImageResource(R.drawable.mine_unselected);
                    tvMine.setTextColor(getResources().getColor(R.color.textSecondary));
                }
                break;
            case R.id.mine:
                if (!MINE_FRAGMENT.equals(currentFragment)) {
                    if (mineFragment == null) {
                        mineFragment = (MineFragment) fragmentManager.findFragmentByTag(MINE_FRAGMENT);
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                        }
                    }
                    transaction.replace(R.id.fragment, mineFragment, MINE_FRAGMENT);
                    currentFragment = MINE_FRAGMENT;
                    imgIndex.setImageResource(R.drawable.index_unselected);
                    tvIndex.setTextColor(getResources().getColor(R.color.textSecondary));
                    imgMine.setImageResource(R.drawable.mine_selected);
                    tvMine.setTextColor(getResources().getColor(R.color.colorAccent));
                }
                break;
            case R.id.ar:
                // A fresh ARViewFragment each time: it opens the camera when shown and releases it
                // when replaced.
                if (!AR_FRAGMENT.equals(currentFragment)) {
                    transaction.replace(R.id.fragment, new ARViewFragment(), AR_FRAGMENT);
                    currentFragment = AR_FRAGMENT;
                    // The AR tab has no icon of its own in the bar, so both bar items are shown
                    // unselected.
                    imgIndex.setImageResource(R.drawable.index_unselected);
                    tvIndex.setTextColor(getResources().getColor(R.color.textSecondary));
                    imgMine.setImageResource(R.drawable.mine_unselected);
                    tvMine.setTextColor(getResources().getColor(R.color.textSecondary));
                }
                break;
        }
        transaction.commit();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_home_page);
        initView();
        // b is true only when both storage permissions are granted, and only then does the update
        // check run.
        mSubscriptions.add(RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(b -> {
                    if (b) {
                        checkClientUpdate();
                    } else {
                        new AlertDialog.Builder(this)
                                .setTitle("温馨提示")
                                .setMessage("本应用需要使用文件读写权限，请在设置中给予相应权限")
                                .setPositiveButton("去设置", (di, i) -> {
                                    // Opens this app's system details page, where the user can
                                    // grant the permissions; the dialog itself does not request
                                    // them again.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                })
                                .create().show();
                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update check and the permission request are only started in onCreate, and the
        // system's permission screen pauses this one, so they are cancelled only at destroy.
        if (mSubscriptions != null && mSubscriptions.hasSubscriptions()) {
            mSubscriptions.clear();
        }
    }


    /**
     * Set only by the guide's last click and false until then, so the guide can be shown again on
     * each focus gain.
     */
    boolean isadded;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain while the list tab is active and isadded is false, including
        // when a dialog or another screen hands focus back.
        if (hasFocus && !isadded && currentFragment == SELLER_LIST_FRAGMENT) {
            guide();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Deliberately does not save any state.
    }
}
