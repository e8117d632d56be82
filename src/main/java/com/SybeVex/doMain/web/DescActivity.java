/*
 * Builds the page address from BASE_URL, the last path segment of the url extra and two query
 * parameters, then loads it. pageClient keeps web links in the WebView and sends every other
 * scheme out as an ACTION_VIEW intent that carries productType.
 */
package com.SybeVex.doMain.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.SybeVex.BuildConfig;
import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.result.ProductResult;

/**
 * The detail page of a session (script kill and the like): the shop's page named by the "url"
 * extra, served from the shop's base URL, for the product in "result" (a ProductResult), of the
 * kind in "productType". A link of the page into the app (its booking link) opens in the app with
 * that kind.
 */
public class DescActivity extends BaseActivity {
    public TextView titleView;
    public WebView webView;
    public ProductResult result;
    public WebViewClient pageClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // startsWith("http") matches https too, so both stay in the WebView.
            if (url.startsWith("http")) return false;
            // productType is copied from this screen's own intent, so the opened screen gets the
            // same kind.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("productType", getIntent().getStringExtra("productType")));
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_web);
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        webView.setWebViewClient(pageClient);
        result = (ProductResult) getIntent().getSerializableExtra("result");
        String url = getIntent().getStringExtra("url");
        // Without a product or a url the page stays empty and the title is not set.
        if (result == null || url == null) return;
        titleView.setText(result.getTitle());
        // Only the last segment of url is kept. For example, url ".../pages/desc.html" with pid 12
        // and type 2 loads BASE_URL/desc.html?id=12&type=2.
        webView.loadUrl(Uri.parse(BuildConfig.BASE_URL).buildUpon()
                .appendEncodedPath(Uri.parse(url).getLastPathSegment())
                .appendQueryParameter("id", result.getPid())
                .appendQueryParameter("type", getIntent().getStringExtra("productType"))
                .build().toString());
    }
}
