/*
 * Reads the two extras once in onCreate, sets the title and loads the page through load. The back
 * button steps back through the WebView's history and closes the screen only when there is none
 * left.
 */
package com.SybeVex.doMain.web;

import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;

/**
 * A web page with a title bar. The "h5Url" extra is a plain URL, or HTML encoded as Base64 without
 * padding (as the message screen sends it); "h5Title" is the title.
 */
public class BrowseWebActivity extends BaseActivity {
    public TextView titleView;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_web);
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.ll_back).setOnClickListener(this::onBackClick);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        titleView.setText(getIntent().getStringExtra("h5Title"));
        load(getIntent().getStringExtra("h5Url"));
    }

    public void load(String h5Url) {
        // A missing extra leaves the page blank.
        if (h5Url == null) return;
        // Only these two prefixes count as web addresses; anything else, e.g. a relative path, is
        // decoded as Base64.
        if (h5Url.startsWith("http://") || h5Url.startsWith("https://")) {
            webView.loadUrl(h5Url);
        } else {
            // The decoded bytes become a String in the platform's default charset; with a null
            // base URL, relative links in the HTML have nothing to resolve against.
            String html = new String(Base64.decode(h5Url, Base64.NO_PADDING));
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    private void onBackClick(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
