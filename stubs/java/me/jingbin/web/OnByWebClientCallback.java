package me.jingbin.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Stand-in for ByWebView's page callback (not served).
 */
public class OnByWebClientCallback {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
