/*
 * Hosts one web page in an X5WebView added to the layout at run time. onCreate builds the address
 * from the "url" extra plus query parameters, then configures the view and loads it. The
 * parameters cover app version, session token, user mobile, channel, app and package name. onStart
 * loads a freshly built address whenever reloadPending is set, so current session values reach the
 * page. The header offers close and a refresh that spins its button and reloads; the back key
 * walks page history first, and onDestroy blanks, clears and destroys the view.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ShareManager;
import cn.zendenia.traffic.util.WebViewCacheCleaner;
import cn.zendenia.traffic.xwebview.X5WebView;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm;
import com.tencent.smtt.sdk.WebSettings.PluginState;
import com.tencent.smtt.sdk.WebSettings.RenderPriority;
import com.tencent.smtt.utils.TbsLog;

public class MyGameWebView extends BaseActivity implements OnClickListener {
	X5WebView webView;
	private ViewGroup webContainer;
	private String url;
	TextView titleView;
	ProgressBar progressBar;
	private RotateAnimation refreshAnimation;
	private Button refreshButton;
	/**
	 * Read in onStart; when true, the address is rebuilt and loaded once and the flag reset to
	 * false.
	 */
	boolean reloadPending = false;

	ShareManager helper2;

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setMax(100);
		progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.progressbar_bg));

		webContainer = (ViewGroup) findViewById(R.id.content);
		ImageView back = (ImageView) findViewById(R.id.headCloseBtn);
		titleView = (TextView) findViewById(R.id.headTitleView);
		refreshButton = (Button) findViewById(R.id.headRefreshBtn);
		// Two full turns (0 to 720 degrees) about the button's centre over 2000 ms, played on each
		// refresh tap.
		refreshAnimation = new RotateAnimation(0, 720, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f);
		refreshAnimation.setDuration(2000);
		titleView.setText("加载中...");

		back.setBackgroundDrawable(getResources().getDrawable(R.drawable.close));
		refreshButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.refresh));

		back.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	/**
	 * Needs webContainer from initViews and url from buildUrl, which onCreate sets up in that
	 * order.
	 */
	private void initWebView() {
		webView = new X5WebView(this);
		Log.w("grass", "Current SDK_INT:" + Build.VERSION.SDK_INT);
		webContainer.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webView.setWebViewClient(new GameWebViewClient(this));
		webView.setWebChromeClient(new GameWebChromeClient(this));
		webView.setDownloadListener(new GameWebDownloadListener(this));

		WebSettings settings = webView.getSettings();
		String userAgent = settings.getUserAgentString();
		// The configured suffix is appended to the stock user agent string.
		userAgent = userAgent + ConfigKeys.userAgentSuffix;
		settings.setUserAgentString(userAgent);
		settings.setAllowFileAccess(true);
		settings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setSupportMultipleWindows(false);
		settings.setLoadWithOverviewMode(true);
		settings.setAppCacheEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		// getDir with mode 0 gives app-private directories for the app cache, the databases and
		// geolocation data.
		settings.setAppCachePath(this.getDir("appcache", 0).getPath());
		settings.setDatabasePath(this.getDir("databases", 0).getPath());
		settings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
		settings.setPluginState(PluginState.ON_DEMAND);
		settings.setRenderPriority(RenderPriority.HIGH);

		long time = System.currentTimeMillis();
		webView.loadUrl(url);
		// Measures only the loadUrl call itself, not the page load.
		TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));

		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
		// Page scripts reach the GameWebJsBridge object under the name "loadingJs".
		webView.addJavascriptInterface(getJsInterface(), "loadingJs");
	}

	/**
	 * Starts from the "url" extra and adds version first, joined with "?" or "&" depending on
	 * whether the address already contains "?"; every later parameter uses "&". For example,
	 * ".../game/wallow" with version 1.2 becomes ".../game/wallow?version=1.2&token=...", ending
	 * "&source=android&test=test". A missing version name is sent as 0.0, and token, mobile and
	 * channel are left out when empty.
	 */
	private String buildUrl() {
		StringBuffer buffer = new StringBuffer();
		//url
		String url1 = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(url1)) {
			buffer.append(url1);
		}
		//version
		String version = AndroidUtils.getVersionName(this);
		if (!TextUtils.isEmpty(version)) {
			if(url1.contains("?")){
				buffer.append("&version=" + version);
			}else{
				buffer.append("?version=" + version);
			}
		}else{
			if(url1.contains("?")){
				buffer.append("&version=0.0");
			}else{
				buffer.append("?version=0.0");
			}
		}
		
		SessionPrefs sessionPrefs = new SessionPrefs(this);
		
		//token
		String token = sessionPrefs.getToken();
		if (!TextUtils.isEmpty(token)) {
			buffer.append("&token=" + token);
		}
		//mobile
		MyUserTable oringinUserTable = sessionPrefs.getUserTable();
		if (oringinUserTable != null) {
			String mobile = oringinUserTable.getMobile();
			if (!TextUtils.isEmpty(mobile)) {
				buffer.append("&mobile=" + mobile);
			}
		}
		
		//channel
		String channel = AndroidUtils.getMetaData(this, ConfigKeys.channelIdKey);
		if(!TextUtils.isEmpty(channel)){
			buffer.append("&channel="+channel);
		}
		
		//appname
		buffer.append("&appname=" + getResources().getString(R.string.app_name));
		
		//packageName
		buffer.append("&packagename=" + getPackageName());
		//source
		buffer.append("&source=" + "android");
		buffer.append("&test=test");
		
		return buffer.toString();
	}

	private Object getJsInterface() {
		return new GameWebJsBridge(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headCloseBtn:
			MyGameWebView.this.finish();
			break;
		case R.id.headRefreshBtn:
			refreshButton.startAnimation(refreshAnimation);
			if (webView != null) {
				webView.reload();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.my_friends_maim);
		helper2 = new ShareManager(this);
		initViews();

		// The X5 SDK is pre-initialised before any X5WebView is built.
		com.tencent.smtt.sdk.QbSdk.preInit(this);
		
		Intent intent = getIntent();
		if (intent != null) {
			url = buildUrl();
		}
		// The web view is created and loaded only when buildUrl produced a non-empty address.
		if (!TextUtils.isEmpty(url)) {
			initWebView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		refreshAnimation = null;
		try {
			// Cookies are synced and the app's web cache cleared before teardown; failures here
			// are printed and ignored.
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			WebViewCacheCleaner.clearWebViewCache(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Loading a blank page stops the current page; memory, cache and history are then
		// released.
		webView.loadUrl("about:blank");
		webView.freeMemory();
		webView.clearCache(true);
		webView.clearHistory();
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 盖掉BACK键，按了返回键之后返回前一个界面
		if (webView != null && keyCode == KeyEvent.KEYCODE_BACK
				&& webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (reloadPending) {
			// Rebuilt rather than reused, so the query carries the token and mobile stored now.
			url = buildUrl();
			webView.loadUrl(url);
			reloadPending = false;
		}
	}

}
