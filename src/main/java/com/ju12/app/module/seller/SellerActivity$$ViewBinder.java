/*
 * Binds the seller page's views into a SellerActivity. bind first lets the parent binder fill the
 * toolbar-base fields, then looks up five views by id in source and stores each one on the target,
 * cast to its field's type. unbind clears the same five fields after the parent has cleared its
 * own.
 */
package com.ju12.app.module.seller;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity$$ViewBinder;

public class SellerActivity$$ViewBinder<T extends com.ju12.app.module.seller.SellerActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name in its message when the id is missing from
    // the layout, so each of these five ids must exist there.
    view = finder.findRequiredView(source, R.id.seller_logo, "field 'ivSellerLogo'");
    target.ivSellerLogo = finder.castView(view, R.id.seller_logo, "field 'ivSellerLogo'");
    view = finder.findRequiredView(source, R.id.seller_header_img, "field 'ivSellerHeader'");
    target.ivSellerHeader = finder.castView(view, R.id.seller_header_img, "field 'ivSellerHeader'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivSellerLogo = null;
    target.ivSellerHeader = null;
    target.viewpager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
