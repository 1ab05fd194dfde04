/*
 * Binds AddAcceptedSellerActivity's code input and bind button after the base bindings, and routes
 * taps on the button to addAcceptedSeller. Both views have to exist in the layout. Unbind sets
 * both fields to null, but the click listener stays on the button.
 */
package com.ju12.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity$$ViewBinder;

public class AddAcceptedSellerActivity$$ViewBinder<T extends AddAcceptedSellerActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.seller_code, "field 'etSellerCode'");
    target.etSellerCode = finder.castView(view, R.id.seller_code, "field 'etSellerCode'");
    // The same view is stored as btnBindSeller and also receives the click listener. The combined
    // description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.action_bind_seller, "field 'btnBindSeller' and method 'addAcceptedSeller'");
    target.btnBindSeller = finder.castView(view, R.id.action_bind_seller, "field 'btnBindSeller'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAcceptedSeller();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.etSellerCode = null;
    target.btnBindSeller = null;
  }
}
