/*
 * Keeps link navigation inside the WebView: shouldOverrideUrlLoading loads the URL in the same
 * view and returns true, so the WebView itself does not go on to handle the request.
 */
package cn.zendenia.traffic.myview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUploadClient extends WebViewClient {
	final WebViewUpload activity;

	WebViewUploadClient(WebViewUpload loadingupload) {
		activity = loadingupload;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
