/*
 * Hosts one seller's page, with a header image, a logo and four tabbed pages in a ViewPager.
 * onCreate takes the seller id from saved state or from the launching intent, builds the pager and
 * tabs, then requests the seller profile to fill in the title and header. The adapter hands that
 * same id to every page. The touch handler hides or restores the tab icons as the tabs reach or
 * leave the toolbar's bottom edge. Saved state keeps only the id, so the pages are built fresh
 * after recreation.
 */
package com.ju12.app.module.seller;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.ImageView;

import butterknife.Bind;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerSellerComponent;
import com.ju12.app.injector.modules.SellerPresenterModule;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.bean.Seller;
import com.ju12.app.utils.ImageLoader;
import com.ju12.app.utils.NetworkManager;
import com.ju12.app.utils.RxSchedulers;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

public class SellerActivity extends ToolbarActivity {

    public static final int QR_CODE = 1;
    private static final String TAG = SellerActivity.class.getSimpleName();
    /**
     * Tab titles in page order. Their count, 4, sets the page count, and each index lines up with
     * the same index in ICONS.
     */
    private static final String[] CONTENT = new String[]{"店铺首页", "AR实景", "上新", "店铺详情"};
    private static final int[] ICONS = {R.drawable.seller_group_homepage, R.drawable.seller_group_ar,
            R.drawable.seller_group_new, R.drawable.seller_group_info};
    @Bind(R.id.seller_logo)
    ImageView ivSellerLogo;
    @Bind(R.id.seller_header_img)
    ImageView ivSellerHeader;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * True while the tab icons are shown. It makes each icon change run once per crossing instead
     * of on every move event.
     */
    boolean isShowImage = true;
    float startY;
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the tab layout's top edge in screen
     * pixels.
     */
    int[] position = new int[2];
    private int sellerId;
    /** The profile request, cancelled when the page goes away. */
    private Subscription mProfileSubscription;
    float deltaY;

    @Inject
    SellerPresenter mPresenter;

    /**
     * Toggles tab icons by drag direction. startY is reset on each move, so deltaY is the change
     * since the last event: moving from y=400 to y=390 gives deltaY = -10, an upward drag. Every
     * event still goes to super, so scrolling itself is unaffected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            deltaY = ev.getY() - startY;
            startY = ev.getY();
            tabLayout.getLocationOnScreen(position);
            // Hide tab icons once the tabs are pinned under the toolbar, show them again when scrolling back
            if (deltaY < 0 && position[1] == getToolbarBottom() && isShowImage) {
                isShowImage = false;
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    tab.setIcon(null);
                }
            }
            // The comparison with the toolbar bottom is exact, so the icons come back on the first
            // downward move in which the tabs sit on any row other than that pixel row.
            if (deltaY > 0 && position[1] != getToolbarBottom() && !isShowImage) {
                isShowImage = true;
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    // The tabs come from the four-page adapter, so i runs from 0 to 3 and stays
                    // inside ICONS.
                    tab.setIcon(ICONS[i]);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Screen y of the toolbar's bottom edge: the top of the window's visible frame plus the
     * toolbar height. For example, 72 + 168 = 240, which is the value dispatchTouchEvent compares
     * with the tabs' top.
     */
    public int getToolbarBottom() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top + toolbar.getHeight();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the id comes from onSaveInstanceState. A fresh launch reads the intent
        // extra and falls back to 1 when the extra is absent.
        if (savedInstanceState != null) {
            sellerId = savedInstanceState.getInt("seller_id");
        } else {
            sellerId = getIntent().getIntExtra("seller_id", 1);
        }

        setLayout(R.layout.activity_seller);
        setSupportActionBar(toolbar);
        setToolbarBackUp();
        viewpager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewpager);

        // Tabs exist only after setupWithViewPager, which creates one tab per adapter page, so the
        // icons are applied after that call.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setIcon(ICONS[i]);
        }

        mProfileSubscription = NetworkManager.getApiServer().getSellerProfile(sellerId)
                .compose(RxSchedulers.io_main())
                .subscribe(new Observer<Result<Seller>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Result<Seller> sellerResult) {
                        // The title and header change only on code 200 with data; any other reply
                        // leaves the page as it was laid out.
                        if (sellerResult.getCode() == 200 && sellerResult.getData() != null) {
                            Seller seller = sellerResult.getData();
                            toolbar.setTitle(seller.getTrueName());
                            setSellerHeader(seller);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProfileSubscription.unsubscribe();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("seller_id", sellerId);
        // The removal has to follow super, because super is the call that writes the fragment
        // state into outState.
        super.onSaveInstanceState(outState);
        // The pages are not restored: the adapter builds them anew, each with its presenter.
        outState.remove("android:support:fragments");
    }

    /**
     * Prefixes each relative path from the seller with the image host. The background and the logo
     * are loaded through separate ImageLoader calls, the logo as a square image.
     */
    public void setSellerHeader(Seller seller) {
        ImageLoader.showImage(this, "http://b.shop.example/" + seller.getBgImageUrl(), ivSellerHeader);
        ImageLoader.showSquareImage(this, "http://b.shop.example/" + seller.getLogoUrl(), ivSellerLogo);
    }

    /**
     * Pages 0 to 2 are SellerFragment instances indexed by position, and page 3 is the detail
     * page. FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
     * that page.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position != 3) {
                fragment = SellerFragment.newInstance(position);
                // Builds a presenter with the current seller id and this fragment as its view,
                // then injects it into the activity. As a result, mPresenter holds the presenter
                // of the page created most recently.
                DaggerSellerComponent.builder()
                        .repositoryComponent(((App) getApplication()).getRepositoryComponent())
                        .sellerPresenterModule(new SellerPresenterModule(sellerId, (SellerContract.View) fragment))
                        .build()
                        .inject(SellerActivity.this);
            } else {
                // The detail page receives its seller id through its arguments, which
                // SellerDetailFragment.initData reads back.
                fragment = new SellerDetailFragment();
                Bundle args = new Bundle();
                args.putInt("seller_id", sellerId);
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position % CONTENT.length].toUpperCase();
        }
    }
}
