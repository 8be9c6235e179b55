/*
 * Keeps link navigation inside the activity's WebView. Each requested URL is loaded into the same
 * view, and returning true tells WebView the load is handled.
 */
package com.alsario.alsario.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CustomWebViewClient extends WebViewClient {
    final CustomWebViewActivty activity;

    CustomWebViewClient(CustomWebViewActivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
