// Stand-in for Tencent X5/TBS (not served): the X5 WebViewClient; the X5 WebView forwards android.webkit's callbacks to it.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {
    /** false lets the WebView load the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
    }
}
