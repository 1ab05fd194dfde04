/*
 * Binds the person info screen to a PersonInfoActivity target after the toolbar base binding has
 * run. bind looks up five views, stores four of them in the target's fields and wires the area,
 * sex and change-icon clicks to the target's methods. unbind clears the same four fields after the
 * base unbind.
 */
package com.ju12.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity$$ViewBinder;

public class PersonInfoActivity$$ViewBinder<T extends com.ju12.app.activity.PersonInfoActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails if the id is missing from source; the quoted text names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.area_value, "field 'tvArea' and method 'changeArea'");
    target.tvArea = finder.castView(view, R.id.area_value, "field 'tvArea'");
    // The debouncing listener ignores repeat clicks until the reset it posts after a click has
    // run, so a rapid double tap calls changeArea once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.changeArea();
      }
    });
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.true_name_value, "field 'tvTrueName'");
    target.tvTrueName = finder.castView(view, R.id.true_name_value, "field 'tvTrueName'");
    view = finder.findRequiredView(source, R.id.sex_value, "field 'tvSex' and method 'changeSex'");
    target.tvSex = finder.castView(view, R.id.sex_value, "field 'tvSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.changeSex();
      }
    });
    // This view is needed only for its click handler, so nothing is stored on the target and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.action_change_icon, "method 'changeUserIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.changeUserIcon();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.tvArea = null;
    target.userIcon = null;
    target.tvTrueName = null;
    target.tvSex = null;
  }
}
