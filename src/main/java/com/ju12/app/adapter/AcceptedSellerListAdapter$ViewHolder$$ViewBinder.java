/*
 * Wires the four views of one seller row into the holder's fields. bind looks up each id in the
 * source view and casts it to the type of the field it fills. unbind sets the same four fields
 * back to null, undoing bind.
 */
package com.ju12.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ju12.app.R;

/**
 * auto generated. 
 */
public class AcceptedSellerListAdapter$ViewHolder$$ViewBinder<Target extends AcceptedSellerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<Target> {
    @Override
    public void bind(ButterKnife.Finder finder, final Target target, Object source) {
        View view;

        // findRequiredView fails with the quoted field description when the id is not in the
        // source view, so every id here must exist in the seller row layout.
        view = finder.findRequiredView(source, R.id.seller_ico, "field 'sellerIco'");
        target.sellerIco = finder.castView(view, R.id.seller_ico, "field 'sellerIco'");

        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");

        view = finder.findRequiredView(source, R.id.seller_name, "field 'sellerName'");
        target.sellerName = finder.castView(view, R.id.seller_name, "field 'sellerName'");

        view = finder.findRequiredView(source, R.id.seller_description, "field 'sellerDescription'");
        target.sellerDescription = finder.castView(view, R.id.seller_description, "field 'sellerDescription'");
    }

    @Override
    public void unbind(Target target) {
        target.sellerIco = null;

        target.cardView = null;

        target.sellerName = null;

        target.sellerDescription = null;

    }
}
