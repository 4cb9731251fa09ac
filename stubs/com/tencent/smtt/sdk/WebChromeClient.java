// Stand-in for Tencent X5/TBS (not served): the X5 WebChromeClient; the X5 WebView forwards android.webkit's callbacks to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
