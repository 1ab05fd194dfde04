/*
 * Shows a web page under a toolbar. The launching intent supplies "title" for the toolbar and
 * "imagePath" as the URL to load. The URL is loaded after JavaScript is turned on, so scripts on
 * the page run.
 */
package com.ju12.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.Bind;

import com.ju12.app.R;
import com.ju12.app.base.ToolbarActivity;

public class WebViewActivity extends ToolbarActivity {

    @Bind(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String imagePath = getIntent().getStringExtra("imagePath");
        setLayout(R.layout.activity_webview);
        setToolbarTitle(title);
        setToolbarBackUp();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(imagePath);
    }
}
