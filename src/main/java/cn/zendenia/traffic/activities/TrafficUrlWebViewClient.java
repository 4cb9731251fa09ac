package cn.zendenia.traffic.activities;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** Keeps pages in this browser, drops ad links, and updates back/forward when a page is done. */
class TrafficUrlWebViewClient extends WebViewClient {
	final MyWebViewTrafficUrl page;

	TrafficUrlWebViewClient(MyWebViewTrafficUrl trafficUrl) {
		page = trafficUrl;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return page.isAdUrl(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		page.updateNavigationState();
	}
}
