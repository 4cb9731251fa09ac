/*
 * Relays WebView events to WebViewUpload's shared fields. Load progress drives the progress bar,
 * the page title replaces the header text, and a file input opens a chooser whose result
 * WebViewUpload.onActivityResult delivers through the stored callback.
 */
package cn.zendenia.traffic.myview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
	final WebViewUpload activity;

	WebViewChromeClient(WebViewUpload loadingupload) {
		activity = loadingupload;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		
		activity.progressBar.setProgress(newProgress);
		// The bar stays visible while progress is below 100 and is hidden at 100.
		if((activity.progressBar!=null)&& (newProgress != 100)){
			activity.progressBar.setVisibility(View.VISIBLE);
		}else if(activity.progressBar!=null){
			activity.progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新title
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.titleText.setText(title);
	}

	/**
	 * A file input on the page: the picked file is handed back in WebViewUpload.onActivityResult.
	 */
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		// The callback and intent are kept on the activity because the chooser's result arrives
		// later in onActivityResult. Returning true tells the WebView the app will answer that
		// callback.
		activity.uploadCallback = filePathCallback;
		activity.fileChooserIntent = fileChooserParams.createIntent();
		activity.startActivityForResult(activity.fileChooserIntent, 0);
		return true;
	}
}
