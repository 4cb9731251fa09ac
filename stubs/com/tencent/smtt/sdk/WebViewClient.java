// Stand-in for Tencent X5/TBS (not served): the X5 WebViewClient; the X5 WebView forwards android.webkit's callbacks to it.
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** false lets the WebView load the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
