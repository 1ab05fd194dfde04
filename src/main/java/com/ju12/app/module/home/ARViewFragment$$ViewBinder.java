/*
 * Uses ButterKnife to route taps on the view with id action_into_ar to
 * ARViewFragment.intoARActivity through a DebouncingOnClickListener, which drops taps that follow
 * too closely; unbind has no fields to clear.
 */
package com.ju12.app.module.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;

public class ARViewFragment$$ViewBinder<T extends ARViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_into_ar, "method 'intoARActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.intoARActivity();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
