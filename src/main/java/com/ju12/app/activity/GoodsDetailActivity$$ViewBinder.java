/*
 * Connects GoodsDetailActivity's annotated fields and click handlers to the views of its layout.
 * bind runs the superclass binding first. It then looks up each required view by id and casts it
 * into the matching target field. For the AR and customer-service views it attaches a debouncing
 * click listener that calls openAR or callSellerPhone. unbind clears the same five fields after
 * the superclass unbinds.
 */
package com.ju12.app.activity;

import android.view.View;

import com.ju12.app.R;

// Generated code from Butter Knife. Do not modify!
public class GoodsDetailActivity$$ViewBinder<T extends com.ju12.app.activity.GoodsDetailActivity> extends com.ju12.app.base.ToolbarActivity$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The AR view is kept in a local so the same instance gets both the field and the click
    // listener. The description names both, for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.action_open_ar, "field 'tvOpenAr' and method 'openAR'");
    target.tvOpenAr = finder.castView(view, R.id.action_open_ar, "field 'tvOpenAr'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openAR();
        }
      });
    target.actionFavor = finder.castView(finder.findRequiredView(source, R.id.action_favor, "field 'actionFavor'"), R.id.action_favor, "field 'actionFavor'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    target.tvGoodsTitle = finder.castView(finder.findRequiredView(source, R.id.goods_title, "field 'tvGoodsTitle'"), R.id.goods_title, "field 'tvGoodsTitle'");
    target.mRollPagerView = finder.castView(finder.findRequiredView(source, R.id.goods_roll_pager, "field 'mRollPagerView'"), R.id.goods_roll_pager, "field 'mRollPagerView'");
    view = finder.findRequiredView(source, R.id.action_customer_service, "method 'callSellerPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.callSellerPhone();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvOpenAr = null;
    target.actionFavor = null;
    target.mRecyclerView = null;
    target.tvGoodsTitle = null;
    target.mRollPagerView = null;
  }
}
