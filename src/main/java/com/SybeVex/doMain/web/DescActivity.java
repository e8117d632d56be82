package com.SybeVex.doMain.web;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.SybeVex.R;
import com.SybeVex.base.BaseActivity;
import com.SybeVex.http.result.ProductResult;

/**
 * The detail page of a script-kill session: the web page at the "url" extra for the product in
 * "result" (a ProductResult), of the kind in "productType".
 */
public class DescActivity extends BaseActivity {
    public TextView titleView;
    public WebView webView;
    public ProductResult result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_web);
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        webView.setWebViewClient(new WebViewClient());
        result = (ProductResult) getIntent().getSerializableExtra("result");
        String url = getIntent().getStringExtra("url");
        if (result == null || url == null) return;
        titleView.setText(result.getTitle());
        webView.loadUrl(Uri.parse(url).buildUpon()
                .appendQueryParameter("id", result.getPid())
                .appendQueryParameter("type", getIntent().getStringExtra("productType"))
                .build().toString());
    }
}
