// Stand-in for Tencent X5/TBS (not served): the X5 WebChromeClient; the X5 WebView forwards android.webkit's callbacks to it.
package com.tencent.smtt.sdk;

import android.view.View;

public class WebChromeClient {
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
