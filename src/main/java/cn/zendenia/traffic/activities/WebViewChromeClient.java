/*
 * Chrome client for MyWebViewUrl's Tencent SDK WebView. It copies load progress to the page's
 * progress bar and the page title to loadingText.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.utils.TbsLog;

class WebViewChromeClient extends WebChromeClient {
	final MyWebViewUrl page;

	WebViewChromeClient(MyWebViewUrl webViewPage) {
		super();
		page = webViewPage;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		page.progressBar.setProgress(progress);
		// The bar stays visible while progress is below 100 and is hidden once progress reaches
		// 100.
		if ((page.progressBar != null) && (progress != 100)) {
			page.progressBar.setVisibility(View.VISIBLE);
		} else if (page.progressBar != null) {
			page.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedTitle(WebView webView, String title) {
		page.loadingText.setText(title);
		TbsLog.d("BaseActivity", "title: " + title);
	}
}
