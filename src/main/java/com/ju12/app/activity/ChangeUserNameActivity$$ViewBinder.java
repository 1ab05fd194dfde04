/*
 * Binds the name EditText after the toolbar views and routes submit-button clicks to saveName
 * through a debouncing listener. unbind clears only the EditText reference; the click listener
 * stays on the view.
 */
package com.ju12.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity$$ViewBinder;

/**
 * Binds the name field after the toolbar, and wires the submit button to saveName.
 */
public class ChangeUserNameActivity$$ViewBinder<T extends ChangeUserNameActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.true_name_edit, "field 'etTrueName'");
    target.etTrueName = finder.castView(view, R.id.true_name_edit, "field 'etTrueName'");
    view = finder.findRequiredView(source, R.id.submit, "method 'saveName'");
    // The debouncing listener ignores further taps until the main thread has finished handling the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveName();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.etTrueName = null;
  }
}
