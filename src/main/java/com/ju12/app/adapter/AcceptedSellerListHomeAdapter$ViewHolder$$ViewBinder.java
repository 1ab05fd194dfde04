/*
 * Looks up the four views of one home seller tile in the source view: the name, the background
 * image, the icon and the enclosing layout. Each one is cast into the matching holder field, and
 * unbind nulls the same fields. Every lookup is required, so a layout missing any of these ids
 * fails at bind time with that field's description.
 */
package com.ju12.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ju12.app.R;

/**
 * auto generated. 
 */
public class AcceptedSellerListHomeAdapter$ViewHolder$$ViewBinder<Target extends AcceptedSellerListHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<Target> {
    @Override
    public void bind(ButterKnife.Finder finder, final Target target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.home_seller_name, "field 'tvSellerName'");
        target.tvSellerName = finder.castView(view, R.id.home_seller_name, "field 'tvSellerName'");

        view = finder.findRequiredView(source, R.id.iv_bg_seller, "field 'ivSellerBackground'");
        target.ivSellerBackground = finder.castView(view, R.id.iv_bg_seller, "field 'ivSellerBackground'");

        view = finder.findRequiredView(source, R.id.iv_icon_seller, "field 'ivSellerIcon'");
        target.ivSellerIcon = finder.castView(view, R.id.iv_icon_seller, "field 'ivSellerIcon'");

        // The enclosing element with id fragment_layout is cast to the holder's RelativeLayout
        // field, so in the tile layout it must be a RelativeLayout.
        view = finder.findRequiredView(source, R.id.fragment_layout, "field 'rlSeller'");
        target.rlSeller = finder.castView(view, R.id.fragment_layout, "field 'rlSeller'");
    }

    @Override
    public void unbind(Target target) {
        target.tvSellerName = null;

        target.ivSellerBackground = null;

        target.ivSellerIcon = null;

        target.rlSeller = null;

    }
}
