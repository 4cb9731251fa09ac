/*
 * Mirrors the load state of the MyWebViewTrafficUrl page in its own views: the progress bar
 * follows the load percentage, and the loading text shows the page title.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class TrafficUrlChromeClient extends WebChromeClient {
	final MyWebViewTrafficUrl page;

	TrafficUrlChromeClient(MyWebViewTrafficUrl trafficUrl) {
		page = trafficUrl;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		page.progressBar.setProgress(newProgress);
		// The bar hides only at exactly 100 and shows again when a new load reports less.
		page.progressBar.setVisibility(newProgress != 100 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		page.loadingView.setText(title);
	}
}
