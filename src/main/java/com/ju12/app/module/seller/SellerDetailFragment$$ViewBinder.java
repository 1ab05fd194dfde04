/*
 * Binds eight views of the seller detail layout to a SellerDetailFragment and wires two of them to
 * click handlers: the seller name calls openSellerInfo and the call icon calls callPhone. unbind
 * clears the same eight fields. No parent binder is involved on either side, because this binder
 * implements ButterKnife.ViewBinder directly.
 */
package com.ju12.app.module.seller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;

public class SellerDetailFragment$$ViewBinder<T extends com.ju12.app.module.seller.SellerDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The description names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = finder.findRequiredView(source, R.id.seller_name, "field 'sellerName' and method 'openSellerInfo'");
    target.sellerName = finder.castView(view, R.id.seller_name, "field 'sellerName'");
    // The listener is attached before the next lookup reuses the view variable.
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so one
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSellerInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.action_call_phone, "field 'actionCallPhone' and method 'callPhone'");
    target.actionCallPhone = finder.castView(view, R.id.action_call_phone, "field 'actionCallPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.seller_detail, "field 'tvSellerDetail'");
    target.tvSellerDetail = finder.castView(view, R.id.seller_detail, "field 'tvSellerDetail'");
    view = finder.findRequiredView(source, R.id.seller_paper_img, "field 'sellerPaperImg'");
    target.sellerPaperImg = finder.castView(view, R.id.seller_paper_img, "field 'sellerPaperImg'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.frame_layout_seller_name, "field 'flSellerName'");
    target.flSellerName = finder.castView(view, R.id.frame_layout_seller_name, "field 'flSellerName'");
    view = finder.findRequiredView(source, R.id.iv_forward, "field 'ivForward'");
    target.ivForward = finder.castView(view, R.id.iv_forward, "field 'ivForward'");
    view = finder.findRequiredView(source, R.id.seller_area, "field 'sellerArea'");
    target.sellerArea = finder.castView(view, R.id.seller_area, "field 'sellerArea'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views and still refer to the
   * target.
   */
  @Override public void unbind(T target) {
    target.sellerName = null;
    target.actionCallPhone = null;
    target.tvSellerDetail = null;
    target.sellerPaperImg = null;
    target.phone = null;
    target.flSellerName = null;
    target.ivForward = null;
    target.sellerArea = null;
  }
}
