package com.ju12.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ju12.app.R;
import com.jude.rollviewpager.RollPagerView;

/**
 * Binds roll_pager_view to mRollPagerView, throwing with the quoted field name if the layout lacks
 * that id. It has no parent binder, and unbind only clears the field.
 */
public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roll_pager_view, "field 'mRollPagerView'");
    target.mRollPagerView = (RollPagerView) finder.castView(view, R.id.roll_pager_view, "field 'mRollPagerView'");
  }

  @Override public void unbind(T target) {
    target.mRollPagerView = null;
  }
}
