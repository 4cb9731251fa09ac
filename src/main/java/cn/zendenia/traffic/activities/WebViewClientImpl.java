/*
 * Keeps each link in the MyWebViewUrl page inside the same web view by loading it there and
 * returning true to mark it handled.
 */
package cn.zendenia.traffic.activities;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebViewClientImpl extends WebViewClient {
	final MyWebViewUrl page;

	WebViewClientImpl(MyWebViewUrl webViewPage) {
		page = webViewPage;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
