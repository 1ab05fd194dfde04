/*
 * Binds UpdateDialog's checkbox, title, description and two buttons from the inflated layout and
 * clears them on unbind. Each view is found by id with findRequiredView, which throws if the
 * layout lacks that id, and is then cast to the field's declared widget type. The quoted field
 * text names the field in that error. unbind nulls every field, so the dialog holds no views after
 * teardown.
 */
package com.ju12.app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ju12.app.R;

public class UpdateDialog$$ViewBinder<T extends com.ju12.app.dialog.UpdateDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.is_show_again, "field 'isShowAgain'");
    target.isShowAgain = (CheckBox) finder.castView(view, R.id.is_show_again, "field 'isShowAgain'");
    view = (View) finder.findRequiredView(source, R.id.update_title, "field 'mUpdateTitle'");
    target.mUpdateTitle = (TextView) finder.castView(view, R.id.update_title, "field 'mUpdateTitle'");
    view = (View) finder.findRequiredView(source, R.id.button_right, "field 'mButtonRight'");
    target.mButtonRight = (Button) finder.castView(view, R.id.button_right, "field 'mButtonRight'");
    view = (View) finder.findRequiredView(source, R.id.update_description, "field 'mUpdateDescription'");
    target.mUpdateDescription = (TextView) finder.castView(view, R.id.update_description, "field 'mUpdateDescription'");
    view = (View) finder.findRequiredView(source, R.id.button_left, "field 'mButtonLeft'");
    target.mButtonLeft = (Button) finder.castView(view, R.id.button_left, "field 'mButtonLeft'");
  }

  /**
   * Must clear the same five fields that bind sets, or stale views stay referenced.
   */
  @Override public void unbind(T target) {
    target.isShowAgain = null;
    target.mUpdateTitle = null;
    target.mButtonRight = null;
    target.mUpdateDescription = null;
    target.mButtonLeft = null;
  }
}
