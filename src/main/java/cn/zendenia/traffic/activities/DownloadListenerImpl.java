/*
 * Hands any download started in the MyWebViewUrl page to the app that handles the link through
 * ACTION_VIEW, instead of downloading inside the web view.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

class DownloadListenerImpl implements DownloadListener {
	final MyWebViewUrl page;

	DownloadListenerImpl(MyWebViewUrl webViewPage) {
		page = webViewPage;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
