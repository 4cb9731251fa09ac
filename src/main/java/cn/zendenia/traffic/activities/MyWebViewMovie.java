/*
 * Hosts a platform WebView that opens a fixed video site start page with JavaScript and plugins
 * enabled, no caching, zoom off and an extended user agent. The WebView's state is saved in
 * onSaveInstanceState and restored in initWebView, so the start page loads only when nothing could
 * be restored. The WebView is paused, resumed and destroyed along with the activity, and back
 * presses first go to the chrome client while a custom view is set. Helpers set and clear the
 * window's fullscreen flag.
 */
package cn.zendenia.traffic.activities;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;

public class MyWebViewMovie extends BaseActivity {

	WebView webView = null;

	private WebChromeClient chromeClient = null;
	View customView = null;
	WebChromeClient.CustomViewCallback customViewCallback = null;

	/**
	 * Sets FLAG_FULLSCREEN on the window; exitFullscreen clears it again together with
	 * FLAG_LAYOUT_NO_LIMITS.
	 */
	final void enterFullscreen() {
		Window mWindow = getWindow();
		mWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Needs the layout already set; the start URL loads only when there is no saved bundle or
	 * restoreState returns null.
	 */
	private void initWebView(Bundle savedInstanceState) {
		webView = (WebView) findViewById(R.id.webview_movie);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new MovieWebViewClient(this));
		chromeClient = new MovieChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		/*
		 * 不使用WebView缓存
		 */
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// The extra token is appended to the default agent string rather than replacing it.
		String userAgent = webView.getSettings().getUserAgentString();
		String version = "Rong/2.0";
		userAgent = userAgent + " " + version;
		webView.getSettings().setUserAgentString(userAgent);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// 按比例调整网页大小
		webView.getSettings().setLoadWithOverviewMode(true);
		// 恢复之前保存的网页状态
		if (savedInstanceState == null
				|| webView.restoreState(savedInstanceState) == null)
			webView.loadUrl("http://m.iqiyi.com/");
	}

	final void exitFullscreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	@Override
	public void onBackPressed() {
		// While customView is set, back asks the chrome client to hide it instead of leaving the
		// activity.
		if (customView == null) {
			super.onBackPressed();
		} else {
			chromeClient.onHideCustomView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_webview_activity_webview_video_layout);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		initWebView(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The saved state is what initWebView passes to restoreState when the activity is
		// recreated.
		webView.saveState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The WebView is paused and resumed together with the activity.
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Destroys the WebView before the activity's own teardown.
		webView.destroy();
		super.onDestroy();
	}
}
