/*
 * Binds the toolbar views through the parent binder first, then finds the required web_view view,
 * casts it to WebView and stores it in webView. unbind clears it after the parent does.
 */
package com.ju12.app.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity$$ViewBinder;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> extends ToolbarActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.webView = null;
  }
}
