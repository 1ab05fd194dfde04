/*
 * Binds the four views of a category row that has subcategories: the label, a nested list for the
 * subcategories, an open-category container and a show-all control. Each lookup is required and
 * cast to the type of its holder field. unbind nulls all four fields.
 */
package com.ju12.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ju12.app.R;

/**
 * auto generated. 
 */
public class CategoryAdapter$SubCategoryViewHolder$$ViewBinder<Target extends CategoryAdapter.SubCategoryViewHolder> implements ButterKnife.ViewBinder<Target> {
    @Override
    public void bind(ButterKnife.Finder finder, final Target target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.category, "field 'tvCategory'");
        target.tvCategory = finder.castView(view, R.id.category, "field 'tvCategory'");

        // The nested list is found by the general recycler_view id, searched within this row's
        // source view.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'rvSubList'");
        target.rvSubList = finder.castView(view, R.id.recycler_view, "field 'rvSubList'");

        view = finder.findRequiredView(source, R.id.open_category, "field 'openCategory'");
        target.openCategory = finder.castView(view, R.id.open_category, "field 'openCategory'");

        view = finder.findRequiredView(source, R.id.show_all_categories, "field 'btShowAllCategories'");
        target.btShowAllCategories = finder.castView(view, R.id.show_all_categories, "field 'btShowAllCategories'");
    }

    @Override
    public void unbind(Target target) {
        target.tvCategory = null;

        target.rvSubList = null;

        target.openCategory = null;

        target.btShowAllCategories = null;

    }
}
