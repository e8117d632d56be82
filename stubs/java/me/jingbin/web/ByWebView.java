package me.jingbin.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Stand-in for ByWebView (not served): a WebView put into a parent, reporting page start and end
 * to its callback and showing the error layout, with its message, when the main page fails.
 */
public class ByWebView {
    private final WebView webView;

    private ByWebView(Builder builder) {
        webView = new WebView(builder.activity);
        // This stub turns JavaScript on only when a script interface is added, while ByWebView's
        // own settings enable it for every page.
        if (builder.jsName != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(builder.jsObject, builder.jsName);
        }
        builder.parent.addView(webView, builder.layoutParams);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (builder.callback != null) builder.callback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (builder.callback != null) builder.callback.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame() && builder.errorLayout != 0) {
                    View errorView = LayoutInflater.from(builder.activity).inflate(builder.errorLayout, builder.parent, false);
                    if (errorView instanceof TextView) ((TextView) errorView).setText(builder.errorTitle);
                    builder.parent.removeView(view);
                    builder.parent.addView(errorView, builder.layoutParams);
                }
            }
        });
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private OnByWebClientCallback callback;
        private int errorLayout;
        private String errorTitle;
        private String jsName;
        private Object jsObject;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setOnByWebClientCallback(OnByWebClientCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setErrorLayout(int layoutId, String errorTitle) {
            this.errorLayout = layoutId;
            this.errorTitle = errorTitle;
            return this;
        }

        /** The object pages reach from script under this name. */
        public Builder addJavascriptInterface(String name, Object object) {
            this.jsName = name;
            this.jsObject = object;
            return this;
        }

        public ByWebView loadUrl(String url) {
            ByWebView byWebView = new ByWebView(this);
            byWebView.webView.loadUrl(url);
            return byWebView;
        }
    }
}
