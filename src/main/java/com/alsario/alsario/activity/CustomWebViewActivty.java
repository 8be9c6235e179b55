/*
 * Opens a URL in an in-app WebView with an optional header title, both passed through the intent
 * by launch. launch adds an http scheme to bare addresses. onCreate installs a CustomWebViewClient
 * before the first loadUrl.
 */
package com.alsario.alsario.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alsario.alsario.R;

public class CustomWebViewActivty extends BaseActivity {
    private WebView webView;
    private String url;
    private String title;

    public static void launch(Context context, String url, String title) {
        final Intent intent = new Intent(context, CustomWebViewActivty.class);
        try {
            if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
                url = "http://" + url;
            }
        } catch (Exception e) {
        }
        intent.putExtra("EXTRA_URL", url);
        // The key ends with a space, and onCreate reads it with the same key, so both spellings
        // must stay identical.
        intent.putExtra("EXTRA_TITLE ", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            url = getIntent().getStringExtra("EXTRA_URL");
            title = getIntent().getStringExtra("EXTRA_TITLE ");
        }

        setContentView(R.layout.activity_custom_webview);
        webView = (WebView) findViewById(R.id.webview);

        initHeader();
        // An empty title keeps whatever header text initHeader set.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        webView.setWebViewClient(new CustomWebViewClient(this));
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
