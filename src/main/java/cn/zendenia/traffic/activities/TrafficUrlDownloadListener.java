/*
 * Turns a download in the traffic web page into an ACTION_VIEW intent for the link. User agent,
 * content disposition, MIME type and length are ignored.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

/** Downloads go to the system's handler for the link. */
class TrafficUrlDownloadListener implements DownloadListener {
	final MyWebViewTrafficUrl page;

	TrafficUrlDownloadListener(MyWebViewTrafficUrl trafficUrl) {
		page = trafficUrl;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// If no app handles the link, startActivity throws ActivityNotFoundException.
		page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
