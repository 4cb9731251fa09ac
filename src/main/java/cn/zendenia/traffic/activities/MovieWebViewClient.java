/*
 * Loads every link inside the movie web view itself and returns true to mark it handled.
 */
package cn.zendenia.traffic.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MovieWebViewClient extends WebViewClient {
	final MyWebViewMovie movie;

	MovieWebViewClient(MyWebViewMovie movie) {
		this.movie = movie;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
