/*
 * Shows one goods item: its title, a swiping pager of pictures, a list of text and content images,
 * a favourite toggle, a dial-the-seller action and an AR launcher. onCreate injects the two
 * repositories. initData then takes the item either from intent extras or from a detail request,
 * and both paths end in initView, which parses the content string and records a browsing-history
 * entry. Separately, isFavoriteGood sets up the favourite icon and showImg fills the pager. Every
 * request joins one CompositeSubscription that onDestroy clears, and the two favourite handlers
 * install each other as the click listener after each successful change.
 */
package com.ju12.app.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ju12.app.App;
import com.ju12.app.R;
import com.ju12.app.adapter.GoodsDetailAdapter;
import com.ju12.app.adapter.RollPagerAdapter;
import com.ju12.app.base.ToolbarActivity;
import com.ju12.app.injector.components.DaggerActivityComponent;
import com.ju12.app.model.bean.Goods;
import com.ju12.app.model.bean.GoodsDetail;
import com.ju12.app.model.bean.Result;
import com.ju12.app.model.repository.impl.SellerRepository;
import com.ju12.app.model.repository.impl.UserRepository;
import com.ju12.app.utils.ScreenUtils;
import com.ju12.app.utils.ToastUtils;
import com.ju12.app.view.CustomGuide;
import com.ju12.app.view.DividerItemDecoration;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class GoodsDetailActivity extends ToolbarActivity {
  private static final String TAG = "GoodsDetailActivity";
  @Inject SellerRepository mSellerRepository;
  @Inject UserRepository mUserRepository;
  @Bind(R.id.action_open_ar) TextView tvOpenAr;
  @Bind(R.id.action_favor) ImageView actionFavor;
  @Bind(R.id.recycler_view) RecyclerView mRecyclerView;
  @Bind(R.id.goods_title) TextView tvGoodsTitle;
  @Bind(R.id.goods_roll_pager) RollPagerView mRollPagerView;
  List<String> imgs;
  List<String> text;
  List<String> contentImgs;
  GoodsDetailAdapter adapter;
  /**
   * Holds every request this screen starts, so onDestroy can cancel them together; it must exist
   * before initData and the other loads add to it.
   */
  CompositeSubscription subscriptions;
  /**
   * Whether AR is offered for the item; openAR reads it to choose between the camera permission
   * request and the notice dialog.
   */
  boolean isAr;
  String sellerPhone;
  int sellerId;
  String goodTitle;
  String detail;
  String description;
  int goodsId;
  /**
   * Set from the guide's dismiss result; while it is false, every time the window regains focus
   * the AR guide is built again.
   */
  boolean isShowed = false;
  /**
   * Taken from the with_data extra: true means the caller put all item fields in the intent, so no
   * detail request is made.
   */
  boolean hasData = false;
  float goodsPrice;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLayout(R.layout.activity_goods_detail);
    subscriptions = new CompositeSubscription();
    DaggerActivityComponent.builder()
        .repositoryComponent(((App) getApplication()).getRepositoryComponent())
        .build()
        .inject(this);
    setToolbarTitle(getString(R.string.goods));
    setToolbarBackUp();
    // initData must run before showImg, because it creates the imgs list that showImg appends to.
    initData();
    isFavoriteGood();
    showImg();
  }

  /**
   * The loads are started only from onCreate, and the camera permission answer arrives after the
   * system's request screen has paused this one, so pending requests are cancelled only when the
   * screen goes away.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    // clear unsubscribes every request still held, so no callback runs on this screen after it is
    // destroyed.
    if (subscriptions != null && subscriptions.hasSubscriptions()) {
      subscriptions.clear();
    }
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && !isShowed) {
      guide();
    }
  }

  private void guide() {
    int[] loc = new int[2];
    tvOpenAr.getLocationOnScreen(loc);

    CustomGuide guide =
        CustomGuide.builder()
            .type("GUIDE_AR")
            .drawable(R.drawable.guide_ar)//设置图片资源
            .margin(0, ScreenUtils.dp2px(4), ScreenUtils.getScreenWidth() / 4 - ScreenUtils.dp2px(24),
                0)
            .gravity(Gravity.LEFT | Gravity.BOTTOM)
            .into(GoodsDetailActivity.this)
            .build();
    guide.setOnClickListener(() -> {
      isShowed = guide.dismiss();
    });
  }

  private void initView() {
    tvGoodsTitle.setText(goodTitle);
    // The history entry is written only once the item's fields are known, on either initData path.
    writeBrowserHistory(goodsId);
    // 解析文字描述
    text = new ArrayList<>();
    contentImgs = new ArrayList<>();
    // A content string of exactly "&&wh", after unescaping, means no text and no images, so both
    // lists stay empty.
    if (!detail.replace("&amp;&amp;", "&&").equals("&&wh")) {
      // The text ends at the first "&&"; it may be empty, and a single '&' stays in the text.
      String[] parts = detail.replace("&amp;&amp;", "&&").split("&&", 2);
      StringTokenizer textTokens = new StringTokenizer(parts[0], ",");
      // StringTokenizer skips empty tokens, so "a,,b" gives two rows and an empty text part gives
      // none.
      while (textTokens.hasMoreTokens()) {
        text.add(textTokens.nextToken());
      }
      if (parts.length > 1) {
        // The image list may end with a "w<width>h<height>" marker ("wh" when both are empty),
        // which is no part of the last path.
        String images = parts[1].replaceFirst("w\\d*h\\d*$", "");
        StringTokenizer imageTokens = new StringTokenizer(images, ",");
        while (imageTokens.hasMoreTokens()) {
          contentImgs.add(imageTokens.nextToken());
        }
      }
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    adapter = new GoodsDetailAdapter(this, text, contentImgs);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    mRecyclerView.setAdapter(adapter);
  }

  private void showImg() {
    // 多图
    Subscription subscription = mSellerRepository.getGoodsImages(goodsId)
        .subscribe(new Observer<Result<List<String>>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onNext(Result<List<String>> result) {

            for (int i = 0; i < result.getData().size(); i++) {

              // Each returned name is appended to a fixed base address to form the picture URL
              // added to imgs.
              String path = "http://images.shop.example/";
              path += result.getData().get(i);
              imgs.add(path);
            }

            mRollPagerView.setHintView(
                new IconHintView(GoodsDetailActivity.this, R.drawable.dot_selected, R.drawable.dot_unselected));
            mRollPagerView.setAdapter(
                new RollPagerAdapter(imgs, GoodsDetailActivity.this));

          }
        });
    subscriptions.add(subscription);
  }

  @OnClick(R.id.action_customer_service) void callSellerPhone() {
    // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
    // needed; a null or empty phone shows a notice dialog instead.
    if (!TextUtils.isEmpty(sellerPhone)) {
      startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sellerPhone.trim())));
    } else {
      new AlertDialog.Builder(this).setTitle("温馨提示")
          .setMessage("该商家暂无客服电话")
          .setPositiveButton("确定", null)
          .create()
          .show();
    }
  }

  /**
   * Called only through the favourite icon's click listener, which isFavoriteGood or
   * deleteFavoriteGoods installs; success needs code 200 and a flag of 1.
   */
  void favorGoods() {
    Subscription subscription = mUserRepository.postUserFavoriteGoods(goodsId)
        .subscribe(new Observer<Result<Map<String, Integer>>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onNext(Result<Map<String, Integer>> result) {
            if (result.getCode() == 200 && result.getData().get("flag") == 1) {
              //result中的flag判断是否收藏成功 1成功
              ToastUtils.show(R.string.msg_favorite_success);
              actionFavor.setImageResource(R.drawable.favorite);
              // After a successful favourite the next tap removes it, so the icon toggles between
              // the two requests.
              actionFavor.setOnClickListener(v -> deleteFavoriteGoods());
            } else {
              ToastUtils.show(R.string.msg_favorite_failed);
            }
          }
        });
    subscriptions.add(subscription);
  }

  void initData() {
    imgs = new ArrayList<>();
    // Without a good_id extra the id is 0, and every request of this screen uses that id.
    goodsId = getIntent().getIntExtra("good_id", 0);
    hasData = getIntent().getBooleanExtra("with_data", false);
    if (hasData) {
      sellerPhone = getIntent().getStringExtra("seller_phone");
      sellerId = getIntent().getIntExtra("seller_id", 0);
      goodTitle = getIntent().getStringExtra("name");
      detail = getIntent().getStringExtra("content");
      description = getIntent().getStringExtra("description");
      isAr = getIntent().getBooleanExtra("is_ar", false);
      goodsPrice = getIntent().getFloatExtra("goods_price", 0);
      initView();
    } else {
      // Without extras the detail request supplies the same fields; initView runs only when the
      // code is 200 and data is present, so otherwise no title or content is shown.
      subscriptions.add(mSellerRepository.getGoodsDetail(goodsId).subscribe(new Observer<Result<GoodsDetail>>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          ToastUtils.show(R.string.msg_request_failed);
        }

        @Override public void onNext(Result<GoodsDetail> goodsDetailResult) {
          if (goodsDetailResult.getCode() == 200 && goodsDetailResult.getData() != null) {
            sellerPhone = goodsDetailResult.getData().getPhone();
            Goods goods = goodsDetailResult.getData().getGoods();
            sellerId = goods.getSellerId();
            goodTitle = goods.getName();
            detail = goods.getContent();
            description = goods.getDescription();
            // AR counts as available when the item's Android AR value is non-empty, the same rule
            // the list screen uses for its is_ar extra.
            isAr = !TextUtils.isEmpty(goods.getArAndroid());
            goodsPrice = goods.getSellPrice();
            initView();
          }
        }
      }));
    }
  }

  /**
   * Sets the favourite icon and its first click handler from the server's flag; until a response
   * with a non-empty map arrives, this screen gives the icon no handler.
   */
  void isFavoriteGood() {
    Subscription subscription = mUserRepository.isGoodsFavorite(goodsId)
        .subscribe(new Observer<Result<Map<String, Boolean>>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onNext(Result<Map<String, Boolean>> result) {
            if (!result.getData().isEmpty()) {
              if (result.getData().get("flag")) {
                actionFavor.setImageResource(R.drawable.favorite);
                actionFavor.setOnClickListener(v -> deleteFavoriteGoods());
              } else {
                actionFavor.setImageResource(R.drawable.unfavorite);
                actionFavor.setOnClickListener(v -> favorGoods());
              }
            }
          }
        });
    subscriptions.add(subscription);
  }

  private void deleteFavoriteGoods() {
    Subscription subscription = mUserRepository.deleteFavoriteGoods(goodsId)
        .subscribe(new Observer<Result<Map<String, Integer>>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onNext(Result<Map<String, Integer>> result) {
            // Mirrors favorGoods: on success the icon shows unfavourited and the next tap favours
            // again.
            if (result.getCode() == 200 && result.getData().get("flag") == 1) {
              ToastUtils.show(R.string.msg_cancel_favorite_success);
              actionFavor.setImageResource(R.drawable.unfavorite);
              actionFavor.setOnClickListener(v -> favorGoods());
            } else {
              ToastUtils.show(R.string.msg_cancel_favorite_failed);
            }
          }
        });
    subscriptions.add(subscription);
  }

  @OnClick(R.id.action_open_ar) void openAR() {
    // Without AR support, flatMap shows the notice and returns an empty Observable, so the
    // subscriber below never runs; with it, the subscriber receives whether the camera permission
    // was granted.
    Subscription subscription = Observable.just(isAr)
        .flatMap(aBoolean -> {
          if (aBoolean) return RxPermissions.getInstance(getApplicationContext()).request(Manifest.permission.CAMERA);
          new AlertDialog.Builder(GoodsDetailActivity.this).setTitle("温馨提示")
                  .setMessage("该商品暂不支持AR功能")
                  .setPositiveButton("确定", null)
                  .create()
                  .show();
          return Observable.empty();
        })
        .subscribe(aBoolean -> {
          if (aBoolean) {
            Intent i = new Intent(GoodsDetailActivity.this, ARActivity.class);
            // The AR screen gets the seller and goods ids joined by a comma, e.g. seller 7 and
            // goods 42 give "7,42".
            i.putExtra("message", sellerId + "," + goodsId);
            // When no user is logged in, 1 is sent as the user id.
            i.putExtra("user_id", mUserRepository.isLogin() ? mUserRepository.getUserId() : 1);
            startActivity(i);
          } else {
            ToastUtils.show(R.string.permission_denied_error_msg);
          }
        });
    subscriptions.add(subscription);
  }

  /**
   * A history entry that fails to be written is only logged; the goods still show.
   */
  void writeBrowserHistory(int id) {
    Subscription subscription = mUserRepository.postBrowserHistory(id)
        .subscribe(Actions.empty(), Throwable::printStackTrace);
    subscriptions.add(subscription);
  }
}
