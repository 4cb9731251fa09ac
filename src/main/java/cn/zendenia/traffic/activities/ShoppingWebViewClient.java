/*
 * Turns automatic image loading back on once a page finishes, if it was off. URL loading keeps the
 * default WebViewClient behavior.
 */
package cn.zendenia.traffic.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShoppingWebViewClient extends WebViewClient {
	final MyShoppingWebView webView;

	ShoppingWebViewClient(MyShoppingWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// The check reads the activity's webView field rather than the view argument, and it is
		// skipped when that field is null.
		if (webView.webView != null && !webView.webView.getSettings().getLoadsImagesAutomatically()) {
			webView.webView.getSettings().setLoadsImagesAutomatically(true);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}
}
