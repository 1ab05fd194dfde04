/*
 * Fills a SellerQRCodeDialog's four view fields from the inflated layout and nulls them again on
 * unbind. Each field is found by id with findRequiredView, which throws when the id is absent, and
 * is then cast to the field's widget type. The quoted description names the field, so such a
 * failure points at it.
 */
package com.ju12.app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class SellerQRCodeDialog$$ViewBinder<T extends com.ju12.app.dialog.SellerQRCodeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_seller_name, "field 'tvSellerName'");
    target.tvSellerName = (TextView) finder.castView(view, R.id.text_seller_name, "field 'tvSellerName'");
    view = (View) finder.findRequiredView(source, R.id.img_seller_qrcode, "field 'ivSellerQRCode'");
    target.ivSellerQRCode = (ImageView) finder.castView(view, R.id.img_seller_qrcode, "field 'ivSellerQRCode'");
    view = (View) finder.findRequiredView(source, R.id.text_seller_qrcode, "field 'tvSellerQRCode'");
    target.tvSellerQRCode = (TextView) finder.castView(view, R.id.text_seller_qrcode, "field 'tvSellerQRCode'");
    view = (View) finder.findRequiredView(source, R.id.img_seller_icon, "field 'ivSellerIcon'");
    target.ivSellerIcon = (ImageView) finder.castView(view, R.id.img_seller_icon, "field 'ivSellerIcon'");
  }

  /**
   * Clearing the fields drops the dialog's references to views that no longer exist once the view
   * is torn down.
   */
  @Override public void unbind(T target) {
    target.tvSellerName = null;
    target.ivSellerQRCode = null;
    target.tvSellerQRCode = null;
    target.ivSellerIcon = null;
  }
}
