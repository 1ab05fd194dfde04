/*
 * Connects MineFragment's views to its fields and its click handler. bind looks up each view by id
 * in the inflated layout, casts it into the matching field, and gives each of the six entries a
 * debouncing listener that passes the clicked view to onItemClick. findRequiredView fails when an
 * id is missing, so the layout must hold every id used here. The fields and onItemClick are
 * package-private in MineFragment because this class writes and calls them directly from the same
 * package.
 */
package com.ju12.app.module.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;

/**
 * Binds the toolbar, icon and name, and sends each entry's click to onItemClick.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'ivUserIcon'");
    target.ivUserIcon = finder.castView(view, R.id.user_icon, "field 'ivUserIcon'");
    view = finder.findRequiredView(source, R.id.username, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.action_person_info, "method 'onItemClick'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_accepted_seller, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_favorite_goods, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_browse_history, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_feedback, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_setting, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears only the view references so the fragment holds no views after its layout is gone; the
    // click listeners stay on their views.
    target.mToolbar = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
  }
}
