/*
 * Opens the address passed under URL_KEY inside a WebView under a toolbar with a back arrow.
 */
package com.britezo.moviemanager.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.util.AppConstants;

/**
 * 在 WebView 中打开 "url"，链接也在页内打开
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        WebView webView = findViewById(R.id.webView);
        // With a WebViewClient set, links are loaded in this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(AppConstants.URL_KEY));
    }
}
