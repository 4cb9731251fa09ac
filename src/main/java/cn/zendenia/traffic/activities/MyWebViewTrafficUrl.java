/*
 * Opens the URL from the "url" intent extra in a com.tencent.smtt WebView, with a toolbar for
 * back, forward, reload, share and save, and shows live network traffic figures. onCreate reads
 * the login state and today's reward state, resolves the URL, builds the WebView and, when a URL
 * is present, starts a background monitor thread. The thread and the UI communicate through the
 * running flag, the handler and updateTrafficUi. URLs on the portal host get app, user and channel
 * parameters appended before loading. onDestroy stops the monitor, stores a traffic figure in
 * preferences, clears web caches and destroys the WebView.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.NetworkTrafficHelper;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ShareManager;
import cn.zendenia.traffic.util.WebViewCacheCleaner;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Locale;

public class MyWebViewTrafficUrl extends BaseActivity implements
		android.view.View.OnClickListener {

	private RotateAnimation rotateAnimation;
	private Button reloadButton;
	private LinearLayout backLayout;
	private LinearLayout forwardLayout;
	private WebView webView;
	private ViewGroup webContainer;
	LinearLayout leftLayout;
	LinearLayout titleLayout;
	private TextView totalView;
	private TextView titleView;
	private TextView speedView;
	private ImageView networkIconView;
	ActivityManager activityManager;
	PowerManager powerManager;
	String targetUrl;
	long activeSeconds = 0;
	NetworkTrafficHelper networkTrafficHelper;
	long startTime = 0;
	private Thread monitorThread;
	long pendingTime = 0;
	/**
	 * Traffic baselines taken in startTrafficMonitor; mobileTrafficAtStart is passed back to the
	 * helper in onDestroy.
	 */
	long mobileTrafficAtStart = 0;
	long totalTrafficAtStart = 0;
	ProgressBar progressBar;
	TextView loadingView;
	/**
	 * Written on the UI thread in onDestroy and read by the monitor thread, hence volatile so the
	 * change is seen there.
	 */
	volatile boolean running = true;
	private PersonalPreferences preferences;
	Activity activity = this;
	Handler handler = new TrafficUrlHandler(this);
	Dialog dialog;
	private ShareManager shareManager;
	boolean loggedIn = false;
	/**
	 * True by default; onCreate replaces it with the saved "haveNext" value only when the saved
	 * reward date is today, and requestReward clears it.
	 */
	boolean hasNext = true;
	/** Set when the user takes the reward offered after requestReward (RewardDialogOkListener). */
	boolean rewardReceived = false;

	private String resolveUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
				url = "http://" + url;
			}

		}
		if (isPortalHost(url)) {
			if (url.indexOf("analyze") == -1) {
				url = appendParams(url);
			}
		}
		return url;
	}

	private boolean isPortalHost(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return host.equals("app-portal.example")
				|| host.endsWith(".app-portal.example");
	}

	/**
	 * Does nothing until initViews has bound totalView, and skips each null text; the icon follows
	 * getNetworkType, where 1 and 2 show unlimited_icon, 0 shows unlimited2_icon and anything else
	 * shows limited_icon, with exceptions only logged.
	 */
	final void updateTrafficUi(String traffic, String saved, String speed) {
		if (totalView != null) {
			if (saved != null && titleView != null) {
				titleView.setText(saved);
			}
			if (traffic != null && totalView != null) {
				totalView.setText(traffic);
			}
			if (speed != null && speedView != null) {
				speedView.setText(speed + "/s");
			}
			try {
				if (networkTrafficHelper == null) {
					networkTrafficHelper = new NetworkTrafficHelper();
				}
				if (totalView != null) {
					switch (networkTrafficHelper.getNetworkType(activity)) {
					case 1:
						networkIconView
								.setBackgroundResource(R.drawable.unlimited_icon);
						break;
					case 2:
						networkIconView
								.setBackgroundResource(R.drawable.unlimited_icon);
						break;
					case 0:
						networkIconView
								.setBackgroundResource(R.drawable.unlimited2_icon);
						break;
					default:
						networkIconView
								.setBackgroundResource(R.drawable.limited_icon);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private String appendParams(String Url) {
		StringBuffer urlBuilder = new StringBuffer();
		LogUtil.logInfo("访问自己网站" + Url);
		if (!TextUtils.isEmpty(Url)) {
			urlBuilder.append(Url);
		}

		String version = AndroidUtils.getVersionName(this);// 版本号
		if (!TextUtils.isEmpty(version)) {
			if (Url.contains("?")) {
				urlBuilder.append("&version=" + version);
			} else {
				urlBuilder.append("?version=" + version);
			}
		} else {
			if (Url.contains("?")) {
				urlBuilder.append("&version=0.0");
			} else {
				urlBuilder.append("?version=0.0");
			}
		}

		// token信息
		SessionPrefs spPrefs = new SessionPrefs(this);
		String token = spPrefs.getToken();

		if (!TextUtils.isEmpty(token)) {
			urlBuilder.append("&token=" + token);
		}

		MyUserTable userTable = spPrefs
				.getUserTable();
		if (userTable != null) {
			String userMobile = userTable.getMobile();
			if (!TextUtils.isEmpty(userMobile)) {
				urlBuilder.append("&mobile=" + userMobile);
			}
		}

		// 渠道信息
		String channelID = AndroidUtils.getMetaData(this,
				ConfigKeys.channelIdKey);
		if (!TextUtils.isEmpty(channelID)) {
			urlBuilder.append("&channel=" + channelID);
		}

		// 应用名
		String appName = getResources().getString(R.string.app_name);
		urlBuilder.append("&appname=" + appName);

		// 应用包名
		String packageName = getPackageName();
		urlBuilder.append("&packagename=" + packageName);

		// 来源
		urlBuilder.append("&source=" + "android");

		urlBuilder.append("&test=" + "test");
		return urlBuilder.toString();
	}

	/**
	 * Compares the class name of the top activity in the first running task by substring.
	 */
	final boolean isTopActivity() {
		String topActivity = activityManager.getRunningTasks(1).get(0).topActivity
				.getClassName();
		return topActivity.indexOf("MyWebViewTrafficUrl") != -1;
	}

	/**
	 * Plain substring match over the whole URL, so an entry found anywhere, including in the path
	 * or query, makes it count as an ad.
	 */
	final boolean isAdUrl(String urlString) {
		String adIpList[] = new String[] { "ubmcmm.baidustatic.com",
				"cpro2.baidustatic.com", "cpro.baidustatic.com",
				"s.lianmeng.360.cn", "nsclick.baidu.com", "pos.baidu.com",
				"cbjs.baidu.com", "cpro.baidu.com",
				"images.sohu.com/cs/jsfile/js/c.js", "union.sogou.com",
				"sogou.com", "a.baidu.com", "c.baidu.com" };
		for (String ipstr : adIpList) {
			if (urlString.contains(ipstr)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The reload icon spins 720 degrees around its centre over 2000 ms each time it is tapped.
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.webview_browser_progressbar);
		progressBar.setMax(100);
		progressBar.setProgressDrawable(getResources().getDrawable(
				R.drawable.webview_progressbar_bg));
		// 左上角
		ImageView leftView = (ImageView) this.findViewById(R.id.title_view_left);
		loadingView = (TextView) this
				.findViewById(R.id.img_share_discoverPartiActivity_loading);
		reloadButton = (Button) findViewById(R.id.title_view_reload);
		rotateAnimation = new RotateAnimation(0, 720,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateAnimation.setDuration(2000);

		backLayout = (LinearLayout) findViewById(R.id.title_view_back);
		forwardLayout = (LinearLayout) findViewById(R.id.title_view_forward);

		leftLayout = (LinearLayout) findViewById(R.id.title_view_left_layout);
		titleLayout = (LinearLayout) findViewById(R.id.title_view_title_layout);

		Button shareButton = (Button) findViewById(R.id.title_view_share);
		Button saveButton = (Button) findViewById(R.id.show_share_discoverActivity_share_btn_send);

		leftView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.web_user_icon));
		reloadButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.reload_icon));

		networkIconView = (ImageView) findViewById(R.id.title_view_network_icon);
		totalView = (TextView) findViewById(R.id.title_view_network_total);
		titleView = (TextView) findViewById(R.id.title_view_saved_traffic);
		speedView = (TextView) findViewById(R.id.title_view_speed);

		webContainer = (ViewGroup) findViewById(R.id.webview_container);

		loadingView.setText("加载中...");

		reloadButton.setOnClickListener(this);
		leftView.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		forwardLayout.setOnClickListener(this);
	}

	/**
	 * The WebView is built in code and fills webContainer, so this must run after initViews, and
	 * after targetUrl is resolved because the URL loads here only when it is set.
	 */
	private void initWebView() {
		webView = new WebView(this);
		webContainer.addView(webView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		webView.setWebViewClient(new TrafficUrlWebViewClient(this));
		webView.setWebChromeClient(new TrafficUrlChromeClient(this));
		webView.setDownloadListener(new TrafficUrlDownloadListener(this));
		final com.tencent.smtt.sdk.WebSettings settings = webView
				.getSettings();
		settings.setAllowFileAccess(true); // 设置可以访问文件
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true); // 支持缩放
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
		// Cache, database and geolocation data go to app-private directories made by getDir with
		// mode 0.
		settings.setAppCachePath(this.getDir("appcache", 0).getPath());
		settings.setDatabasePath(this.getDir("databases", 0).getPath());
		settings.setGeolocationDatabasePath(this.getDir("geolocation", 0)
				.getPath());
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		if (targetUrl != null) {
			webView.loadUrl(targetUrl);
		}
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Clears hasNext, then sends a GET to the gift URL with the shared stringMap, using a fresh
	 * HttpHelper that has its own callback.
	 */
	final void requestReward() {
		hasNext = false;
		HttpHelper helper = new HttpHelper(0, "0", 0);
		helper.setCallback(new RewardRequestCallback(this));
		helper.get(ApiUrls.liulianghuiGiftUrl, stringMap, this);
	}

	/**
	 * Takes the baselines before the thread starts, so they are set when the monitor task begins
	 * reading them.
	 */
	public void startTrafficMonitor() {
		networkTrafficHelper = new NetworkTrafficHelper();
		mobileTrafficAtStart = networkTrafficHelper.getMobileTraffic();
		totalTrafficAtStart = networkTrafficHelper.getTotalTraffic();

		monitorThread = new Thread(monitorTask);
		monitorThread.start();
	}

	/**
	 * Created at construction time, so it already exists when onCreate calls startTrafficMonitor.
	 */
	private Runnable monitorTask = new TrafficUrlMonitorTask(this);

	/**
	 * Back is shown as selected every time because tapping it either goes back or finishes;
	 * forward reflects canGoForward.
	 */
	public void updateNavigationState() {
		if (webView != null) {
			Log.e("MyWebViewTrafficUrl", webView.canGoBack() + ":"
					+ webView.canGoForward());
			backLayout.setSelected(true);
			forwardLayout.setSelected(webView.canGoForward());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Goes back in history when possible; otherwise closes the activity.
		case R.id.title_view_back:// 返回
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				updateNavigationState();
			} else {
				finish();
			}
			break;
		case R.id.title_view_forward:
			if (webView != null && webView.canGoForward()) {
				webView.goForward();
				updateNavigationState();
			}
			break;
		case R.id.title_view_left:
			finish();
			break;
		case R.id.title_view_reload:
			reloadButton.startAnimation(rotateAnimation);
			if (webView != null) {
				webView.reload();
			}
			break;
		// Passes the page title and original URL, as empty strings when missing, to MyAddWebUrl
		// through the shared objectMap.
		case R.id.show_share_discoverActivity_share_btn_send: {
			String title = "";
			String url = "";
			if (!TextUtils.isEmpty(webView.getTitle())) {
				title = webView.getTitle();
			}
			if (!TextUtils.isEmpty(webView.getOriginalUrl())) {
				url = webView.getOriginalUrl();
			}
			objectMap.clear();
			objectMap.put("title", title);
			objectMap.put("url", url);
			ActivityNavigator.startActivityWithExtras(activity,
					MyAddWebUrl.class, objectMap);
			break;
		}
		// The shared link is the page's original URL, sent with a fixed description and the app's
		// download page.
		case R.id.title_view_share: {
			if (webView != null) {
				String title = "";
				String url = "";
				String originalUrl = "";
				if (!TextUtils.isEmpty(webView.getTitle())) {
					title = webView.getTitle();
				}
				if (!TextUtils.isEmpty(webView.getUrl())) {
					url = webView.getUrl();
				}
				if (!TextUtils.isEmpty(webView.getOriginalUrl())) {
					originalUrl = webView.getOriginalUrl();
				}

				String desc = "您的好友正通过流量加油站为您分享精彩内容，赶紧来围观！流量加油站是一款充流量享优惠，更能获取免费流量的APP！";
				shareManager
						.shareWithComment(
								title,
								desc,
								"http://a.app.qq.com/o/simple.jsp?pkgname=cn.zendenia.traffic",
								originalUrl);
			}

			break;
		}
		default:
			break;

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_webview_activity_webview_traffic_layout);
		try {
			// A failure to set the window format is only logged, so the rest of setup still runs.
			getWindow().setFormat(PixelFormat.TRANSLUCENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		preferences = new PersonalPreferences(activity);
		shareManager = new ShareManager(activity);

		initViews();

		if (LoginDialogs.isLoggedIn(this)) {
			loggedIn = true;
		}
		// The reward state is kept only for the same calendar day; with no date or another date,
		// hasNext stays true.
		SharedPreferences settings = this.getSharedPreferences("config", Context.MODE_PRIVATE);
		String rewardDate = settings.getString("rewardDate", "");
		if (!TextUtils.isEmpty(rewardDate)) {
			if (rewardDate.equals(DateUtils.formatNow("yyyy-MM-dd"))) {
				hasNext = settings.getBoolean("haveNext", true);
			}
		}

		// Initialises the SDK before initWebView builds its WebView.
		QbSdk.preInit(this);

		if (getIntent() != null) {
			String linkUrl = getIntent().getStringExtra("url");
			if (!TextUtils.isEmpty(linkUrl)) {
				targetUrl = resolveUrl(linkUrl);
				LogUtil.logError("流量汇" + linkUrl);
			}

		}
		initWebView();
		// The monitor starts only when a URL was resolved, so without one no thread or baselines
		// exist.
		if (!TextUtils.isEmpty(targetUrl)) {
			startTrafficMonitor();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		rotateAnimation = null;
		// The monitor thread is signalled both through the flag and by an interrupt.
		running = false;
		if (monitorThread != null) {
			monitorThread.interrupt();
		}
		// The preference holds bytes (the saved total MyWebTrafficMonitoring reads), not seconds.
		if (networkTrafficHelper != null) {
			preferences.setTrafficActivityTime(networkTrafficHelper.getMobileTrafficWithSaved(activity, mobileTrafficAtStart));
		}

		try {
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			WebViewCacheCleaner.clearWebViewCache(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Loading a blank page replaces the current content before caches and history are cleared
		// and the WebView is destroyed.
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
		boolean flag;
		// The back key walks the WebView history and consumes the event; at the first page it
		// falls through to the default handling.
		if (webView != null && keyCode == KeyEvent.KEYCODE_BACK
				&& this.webView.canGoBack()) {
			webView.goBack();
			updateNavigationState();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login is checked again on each resume, so a login done elsewhere is picked up; users who
		// are not logged in see a reminder toast.
		loggedIn = LoginDialogs.isLoggedIn(this);
		if (!loggedIn) {
			Toast.makeText(this, "登录用户可以免费获取流量币哦！", Toast.LENGTH_SHORT).show();
		}
	}
}
