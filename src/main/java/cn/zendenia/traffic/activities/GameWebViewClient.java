/*
 * Keeps every link in the game page inside the same web view: it loads each URL there and returns
 * true to mark it handled.
 */
package cn.zendenia.traffic.activities;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class GameWebViewClient extends WebViewClient {
    final MyGameWebView view;

    GameWebViewClient(MyGameWebView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
