/*
 * Shows a web page inside the screen's FastWebView, loading the address passed as the "url" intent
 * extra after buildUrl has appended the app version, session token, mobile number, channel, app
 * name, package name and a source marker as query parameters. onCreate must run initViews before
 * initWebView, because initWebView uses the webView field that initViews looks up from the layout.
 * The lifecycle callbacks resume and pause the page along with the activity. The back key walks
 * the page history first, and onDestroy clears caches and destroys the view.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.WebViewCacheCleaner;
import cn.zendenia.traffic.view.FastWebView;

import java.lang.reflect.InvocationTargetException;

/**
 * 购物webview
 * 
 */
public class MyShoppingWebView extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Assigned by initViews from the layout; every other method here expects it to be set already.
	 */
	FastWebView webView;

	private LinearLayout container;
	private String url;
	/**
	 * Holds the last address built by loadUrl, which overwrites this initial value before any page
	 * is loaded.
	 */
	private String targetUrl = "http://click.yhd.com/?ut=YOUR_UNION_ID&s=MzZhZjc1ZjJhNGEzMGIwNTRlNTk2YzhmZGYzYmRkNDE5ZTliNWE1YWQwNTI4ZTc3YmI0NmQwYmM1YWI1YTZkZmUzNGZiMTUyMzkwZTU1MzBlOTZiZWQyMjE3MDAzMDNi&cv=1";
	private boolean closeClicked = true;

	private Activity activity = this;

	/**
	 * 初始化webview中样式和缓存选择等
	 */
	private void initWebView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webView.getSettings().setBlockNetworkImage(false);
		webView.setDownloadListener(new ShoppingDownloadListener(this));
		webView.setWebViewClient(new ShoppingWebViewClient(this));
		// Settings are applied after the listeners are attached and before the first load, so the
		// first request already uses the extended user agent and the chosen cache mode.
		configureSettings(webView.getSettings());
		if (getIntent() != null) {
			url = getIntent().getStringExtra("url");
			// A missing or empty extra leaves the view blank, because nothing is loaded.
			if (!TextUtils.isEmpty(url)) {
				loadUrl(url);
			}
		}

	}

	private void configureSettings(WebSettings settings) {

		String userAgent = settings.getUserAgentString();

		// The configured suffix is appended to the platform's default agent string rather than
		// replacing it.
		settings.setUserAgentString(userAgent + ConfigKeys.userAgentSuffix);

		settings.setPluginState(PluginState.ON);
		// 设置可以访问文件
		settings.setAllowFileAccess(true);
		settings.setBlockNetworkImage(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		// 启用支持javascript
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(RenderPriority.HIGH);

		// The cache mode is chosen once, at setup. With a connection, pages follow normal HTTP
		// caching. Offline, cached copies are used even when stale, and the network is tried only
		// when nothing is cached.
		if (AndroidUtils.isNetworkConnected(activity)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		settings.setDatabaseEnabled(true);

		// The database and the app cache share one directory, formed by appending a configured
		// path to the app's private files directory.
		String dir = this.getFilesDir().getAbsolutePath()
				+ ConfigKeys.webCacheDir;

		Log.i("BaseActivity", "cacheDirPath=" + dir);
		// 5 * 1024 * 1024 = 5,242,880 bytes.
		settings.setAppCacheMaxSize(5 * 1024 * 1024);// 5M
		settings.setDatabasePath(dir);

		settings.setAppCachePath(dir);
		settings.setAppCacheEnabled(true);
	}

	private void loadUrl(String address) {
		targetUrl = buildUrl(address);
		if (!TextUtils.isEmpty(targetUrl)) {
			// indexOf searches the whole string, so a scheme that appears only inside a query
			// parameter also counts as present.
			if (targetUrl.indexOf("http://") == -1
					&& targetUrl.indexOf("https://") == -1) {
				targetUrl = "http://" + targetUrl;
			}
			webView.loadUrl(targetUrl);
		}

	}

	/**
	 * The first parameter is joined with "?" if the address has none and with "&" otherwise. For
	 * example, "host/p" with version "1.2" and token "t" gives
	 * "host/p?version=1.2&token=t&appname=...&packagename=...&source=android". Values are appended
	 * as they are, without URL encoding.
	 */
	private String buildUrl(String address) {
		StringBuffer sb = new StringBuffer();
		String url = address;
		if (!TextUtils.isEmpty(address)) {
			sb.append(url);
		}
		String version = AndroidUtils.getVersionName(this);

		if (!TextUtils.isEmpty(version)) {
			if (address.contains("?")) {
				sb.append("&version=" + version);
			} else {
				sb.append("?version=" + version);
			}
		} else {
			if (address.contains("?")) {
				sb.append("&version=" + "0.0");
			} else {
				sb.append("?version=" + "0.0");
			}
		}
		SessionPrefs sp = new SessionPrefs(this);
		String token = sp.getToken();
		if (!TextUtils.isEmpty(token)) {
			sb.append("&token=" + token);
		}
		MyUserTable uT = sp.getUserTable();
		if (uT != null) {
			String mobile = uT.getMobile();
			if (!TextUtils.isEmpty(mobile)) {
				sb.append("&mobile=" + mobile);
			}
		}

		String channelId = AndroidUtils.getMetaData(this, ConfigKeys.channelIdKey);

		if (!TextUtils.isEmpty(channelId)) {
			sb.append("&channel=" + channelId);
		}
		// The app name, package name and source are appended on every call, whether or not a user
		// is logged in.
		sb.append("&appname=" + this.getResources().getString(R.string.app_name));
		sb.append("&packagename=" + this.getPackageName());
		sb.append("&source=android");
		return sb.toString();
	}

	private void initViews() {
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button next = (Button) this.findViewById(R.id.btn_next);
		container = (LinearLayout) findViewById(R.id.container);
		next.setVisibility(View.GONE);
		tv_title.setText("购物送流量");
		btn_back.setOnClickListener(this);

		webView = (FastWebView) findViewById(R.id.webview);

	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, so this is the only case that can
		// occur.
		switch (v.getId()) {
		case R.id.btn_back:
			closeClicked = false;
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_webview_layout);
		initViews();

		initWebView();
	}

	@Override
	protected void onDestroy() {
		// The view is removed from its container before destroy(), so no parent still holds the
		// destroyed view.
		WebViewCacheCleaner.clearWebViewCache(activity);
		webView.removeJavascriptInterface("loadingJs");
		webView.freeMemory();
		webView.clearCache(true);
		webView.clearHistory();
		container.removeView(webView);
		webView.removeAllViews();
		if (webView != null) {
			webView.destroy();
		}

		super.onDestroy();
	}

	// 重写返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Goes back within the page history while there is any; only when the page cannot go back
		// does the key fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (webView != null) {
			// resumeTimers restarts the JavaScript and layout timers of every WebView in the
			// process, undoing the pauseTimers call in onStop.
			webView.onResume();
			webView.resumeTimers();
		}

	};

	@Override
	protected void onStop() {
		super.onStop();
		if (webView != null) {
			webView.onPause();

			try {
				java.lang.reflect.Method m = webView.getClass().getMethod(
						"onPause");
				m.invoke(webView, (Object[]) null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Pausing the timers affects all WebViews in the process, not just this one, until
			// onStart resumes them.
			webView.pauseTimers();
		}

	}

}
