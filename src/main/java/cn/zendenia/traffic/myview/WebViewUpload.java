/*
 * Activity that hosts the WebView. It builds the start URL from the intent's "url" extra plus
 * query parameters, sets up the header views, enables JavaScript and file access, and attaches the
 * chrome client, the page client and the JsBridge. The fields webView, titleText, progressBar,
 * uploadCallback and fileChooserIntent are package-private so those helpers can reach them. The
 * Back key walks the web history before leaving.
 */
package cn.zendenia.traffic.myview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.bin.MyUserTable;

import java.io.File;

public class WebViewUpload extends Activity implements View.OnClickListener{

	WebView webView;
	Intent fileChooserIntent;
	ValueCallback<Uri[]> uploadCallback;
	private String url = "http://192.168.1.108/test.php";

	TextView titleText;
	private Button reloadButton;

	private RotateAnimation rotateAnimation;

	ProgressBar progressBar;

	@SuppressLint("JavascriptInterface")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewupload);
		if(getIntent()!=null){
			// Replaces the default url before initWebView loads it, so the order of these calls
			// matters.
			url = buildUrl();
		}
		initViews();
		initWebView();
	}

	private void initViews() {
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setMax(100);
		progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_webview_style));
		/* 返回按钮 */
		ImageView backButton = (ImageView) findViewById(R.id.wab_back);
		/* 标题 */
		titleText = (TextView) findViewById(R.id.webapp_title);
		/* 刷新按钮 */
		reloadButton = (Button) findViewById(R.id.reload_button);
		/* 刷新按钮的动画 */
		rotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Turns twice (720°) in 2 seconds, played once per reload click.
		rotateAnimation.setDuration(2000);
		backButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_back_selecter));
		reloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_reload_webview_selecter));
		titleText.setText("加载中...");
		backButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		webView = (WebView) findViewById(R.id.myweb);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebChromeClient(new WebViewChromeClient(this));
		webView.setWebViewClient(new WebViewUploadClient(this));

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		String appUserAgent = settings.getUserAgentString();
		// Appends the app suffix to the WebView's default agent string instead of replacing it.
		settings.setUserAgentString(appUserAgent + ConfigKeys.userAgentSuffix);
		webView.loadUrl(url);
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
		// Registers the bridge under the name "loadingJs", the object the page's scripts call.
		webView.addJavascriptInterface(createJsBridge(), "loadingJs");
	}

	private Object createJsBridge() {
		return new JsBridge(this);
	}

	/**
	 * Appends query parameters to the start URL. It uses "?" for the first one unless the URL
	 * already has one; for example, "X" with version 1.2 becomes "X?version=1.2&…". The version
	 * falls back to 0.0, token, mobile and channel are added only when non-empty, and the app
	 * name, package, source and test fields are always added.
	 */
	private String buildUrl() {

		StringBuffer sb = new StringBuffer();
		String startUrl = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(startUrl)) {
			sb.append(startUrl);
		}
		String version = AndroidUtils.getVersionName(this);
		if (!TextUtils.isEmpty(version)) {
			if (startUrl.contains("?")) {
				sb.append("&version=" + version);
			} else {
				sb.append("?version=" + version);
			}
		} else {
			if (startUrl.contains("?")) {
				sb.append("&version=0.0");
			} else {
				sb.append("?version=0.0");
			}
		}
		
		SessionPrefs sp = new SessionPrefs(this);
		String token = sp.getToken();
		if (!TextUtils.isEmpty(token)) {
			sb.append("&token=" + token);
		}

		MyUserTable user = sp.getUserTable();
		if (user != null) {
			String mobile = user.getMobile();
			if (!TextUtils.isEmpty(mobile)) {
				sb.append("&mobile=" + mobile);
			}
		}
		String channel = AndroidUtils.getMetaData(this, ConfigKeys.channelIdKey);
		if (!TextUtils.isEmpty(channel)) {
			sb.append("&channel=" + channel);
		}
		sb.append("&appname="+getResources().getString(R.string.app_name));
		sb.append("&packagename=" + this.getPackageName());
		sb.append("&source=android");
		sb.append("&test=test");
		return sb.toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled pick still answers the callback with null, telling the WebView no file was
		// chosen, and clears the callback.
		if (resultCode != RESULT_OK) {
			if (uploadCallback != null) {
				uploadCallback.onReceiveValue(null);
				uploadCallback = null;
			}
		} else {
			switch (requestCode) {
			case 0:
			case 1:
				try {
					if (uploadCallback != null) {
						// Resolves the picked item to a path. A Uri is passed back only when that
						// path is non-empty and the file exists.
						String imageFilePath = UploadFileUtils.getPickedFilePath(WebViewUpload.this,fileChooserIntent, data);
						if(!TextUtils.isEmpty(imageFilePath)){
							File file = new File(imageFilePath);
							if(file.exists()){
								Uri uri = Uri.fromFile(file);
								uploadCallback.onReceiveValue(new Uri[] { uri });
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		//点击返回按钮处理事件
		case R.id.wab_back:
			this.finish();
			break;
			//点击刷新按钮处理事件
		case R.id.reload_button:
			reloadButton.startAnimation(rotateAnimation);
			if (webView != null) {
				webView.reload();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while the WebView has history; otherwise the default
		// handling runs.
		if ((webView != null) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
