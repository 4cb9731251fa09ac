package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in a mall page opens in the system browser.
 */
class ShoppingDownloadListener implements DownloadListener {
	final MyShoppingWebView view;

	ShoppingDownloadListener(MyShoppingWebView view) {
		this.view = view;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		view.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
