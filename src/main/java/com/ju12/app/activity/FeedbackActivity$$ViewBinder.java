/*
 * Binds the feedback text field and the picture row after the toolbar views. It routes the
 * add-picture button to addImages and the submit button to submit, each through a debouncing
 * listener. unbind clears the two view fields but leaves the click listeners on their views.
 */
package com.ju12.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity$$ViewBinder;

/**
 * Binds the text and picture views after the toolbar, and wires the add-picture and submit buttons.
 */
public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.feedback_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.feedback_images, "field 'llImages'");
    target.llImages = finder.castView(view, R.id.feedback_images, "field 'llImages'");
    // The view variable is reused for each lookup; each listener is attached before the next
    // findRequiredView replaces it.
    view = finder.findRequiredView(source, R.id.action_add_image, "method 'addImages'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addImages();
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.etContent = null;
    target.llImages = null;
  }
}
