/*
 * Binds the six bottom-bar views of a HomeActivity layout to its fields and later releases them.
 * bind looks up each id in source through the finder, casts the view to the field's declared type
 * and assigns it. The quoted field name is the text the finder puts in its error when a required
 * id is missing. unbind sets the same six fields back to null so the activity no longer holds
 * those views.
 */
package com.ju12.app.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mine_text, "field 'tvMine'");
    target.tvMine = finder.castView(view, R.id.mine_text, "field 'tvMine'");
    view = (View) finder.findRequiredView(source, R.id.mine_img, "field 'imgMine'");
    target.imgMine = finder.castView(view, R.id.mine_img, "field 'imgMine'");
    view = (View) finder.findRequiredView(source, R.id.index_img, "field 'imgIndex'");
    target.imgIndex = finder.castView(view, R.id.index_img, "field 'imgIndex'");
    view = (View) finder.findRequiredView(source, R.id.mine, "field 'mine'");
    target.mine = finder.castView(view, R.id.mine, "field 'mine'");
    view = (View) finder.findRequiredView(source, R.id.index, "field 'index'");
    target.index = finder.castView(view, R.id.index, "field 'index'");
    view = (View) finder.findRequiredView(source, R.id.index_text, "field 'tvIndex'");
    target.tvIndex = finder.castView(view, R.id.index_text, "field 'tvIndex'");
  }

  public void unbind(T target) {
    target.tvMine = null;
    target.imgMine = null;
    target.imgIndex = null;
    target.mine = null;
    target.index = null;
    target.tvIndex = null;
  }
}
