/*
 * Looks up the card, title and image views of one goods row in the source view and casts each into
 * its holder field. A missing id fails with that field's description, and unbind sets all three
 * fields back to null. The image id is good_img while the title id is goods_title, and both
 * spellings must match the row layout.
 */
package com.ju12.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ju12.app.R;

/**
 * auto generated. 
 */
public class FavoriteGoodListAdapter$ViewHolder$$ViewBinder<Target extends FavoriteGoodListAdapter.ViewHolder> implements ButterKnife.ViewBinder<Target> {
    @Override
    public void bind(ButterKnife.Finder finder, final Target target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");

        view = finder.findRequiredView(source, R.id.goods_title, "field 'goodTitle'");
        target.goodTitle = finder.castView(view, R.id.goods_title, "field 'goodTitle'");

        view = finder.findRequiredView(source, R.id.good_img, "field 'goodsImg'");
        target.goodsImg = finder.castView(view, R.id.good_img, "field 'goodsImg'");
    }

    @Override
    public void unbind(Target target) {
        target.cardView = null;

        target.goodTitle = null;

        target.goodsImg = null;

    }
}
