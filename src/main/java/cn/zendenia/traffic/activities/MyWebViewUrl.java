/*
 * Shows a web page from the url intent extra inside an X5WebView. onCreate sets up the header
 * views, then buildUrl appends app, session and channel parameters; only a non-empty result leads
 * to initWebView, which creates and configures the view, loads the page, syncs cookies and exposes
 * a Java bridge to scripts. Back presses walk the web history first, a result for request 0 goes
 * to the page's javaImagePath function, onStart reloads with a rebuilt URL when needsReload is
 * set, and onDestroy clears caches and destroys the view.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ShareManager;
import cn.zendenia.traffic.util.WebViewCacheCleaner;
import cn.zendenia.traffic.xwebview.X5WebView;

import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.utils.TbsLog;

public class MyWebViewUrl extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as the activity context for code such as the cache cleaning in onDestroy.
     */
    Activity activity = this;
    X5WebView webView;
    TextView loadingText;
    ProgressBar progressBar;
    /**
     * When true, the next onStart rebuilds the URL and loads it once, then clears the flag.
     */
    boolean needsReload = false;
    private ViewGroup container;
    private RotateAnimation spinAnimation;
    ShareManager sessionHelper;
    /**
     * Empty when the extra is missing; the web view is then never created and webView stays null,
     * which the null checks below allow for.
     */
    private String targetUrl;
    private Button reloadButton;

    /**
     * Builds the page URL: version goes first with '?' or '&' depending on whether the source
     * already has a query, so every later parameter can start with '&'. Example: source x?id=3
     * with no version name gives x?id=3&version=0.0, then the optional token, mobile and channel,
     * then appname, packagename, source and test.
     */
    private String buildUrl() {
        StringBuffer buffer = new StringBuffer();
        String sourceUrl = getIntent().getStringExtra("url");
        LogUtil.logInfo("活动数据URL链接" + sourceUrl);
        // A missing or empty extra returns an empty string, which stops onCreate from creating the
        // web view.
        if (TextUtils.isEmpty(sourceUrl)) {
            return "";
        }
        buffer.append(sourceUrl);
        String version = AndroidUtils.getVersionName(this);
        if (!TextUtils.isEmpty(version)) {
            if (sourceUrl.contains("?")) {
                buffer.append("&version=" + version);
            } else {
                buffer.append("?version=" + version);
            }
        } else {
            if (sourceUrl.contains("?")) {
                buffer.append("&version=" + "0.0");
            } else {
                buffer.append("?version=" + "0.0");
            }
        }
        // Token and mobile are read from saved session data on each call, which is why onStart
        // rebuilds rather than reusing targetUrl.
        SessionPrefs preferences = new SessionPrefs(this);
        String token = preferences.getToken();
        if (!TextUtils.isEmpty(token)) {
            buffer.append("&token=" + token);
        }
        MyUserTable userTable = preferences.getUserTable();
        if (userTable != null) {
            String mobile = userTable.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                buffer.append("&mobile=" + mobile);
            }
        }
        String channelId = AndroidUtils.getMetaData(this, ConfigKeys.channelIdKey);
        if (!TextUtils.isEmpty(channelId)) {
            buffer.append("&channel=" + channelId);
        }
        buffer.append("&appname=" + getResources().getString(R.string.app_name));
        buffer.append("&packagename=" + getPackageName());
        buffer.append("&source=android");
        buffer.append("&test=test");
        return buffer.toString();
    }

    private Object createJsBridge() {
        return new WebViewJsBridge(this);
    }

    private void initViews() {
        container = (ViewGroup) findViewById(R.id.webView1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_states));
        ImageView welfareButton = (ImageView) findViewById(R.id.my_activities_back);
        loadingText = (TextView) findViewById(R.id.my_activities_title);
        reloadButton = (Button) findViewById(R.id.loading_again_bt);
        // Two full turns (0 to 720 degrees) about the button's centre over 2000 ms, played on each
        // reload tap.
        spinAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        spinAnimation.setDuration(2000);

        welfareButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.des_selector_back));
        reloadButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.exchange_bt_selector));
        loadingText.setText("加载中...");

        welfareButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    private void initWebView() {
        webView = new X5WebView(this);
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setDownloadListener(new DownloadListenerImpl(this));

        // 初始化webview的基础设置
        WebSettings webView_set = webView.getSettings();
        // The suffix is appended to the engine's default user agent rather than replacing it.
        String ua = webView_set.getUserAgentString();
        webView_set.setUserAgentString(ua + ConfigKeys.userAgentSuffix);
        webView_set.setAllowFileAccess(true);// 设置是否可以读取文件
        webView_set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 根据屏幕的列来调整页面
        webView_set.setSupportZoom(true);
        webView_set.setBuiltInZoomControls(true);// 设置是否可进行缩放
        webView_set.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webView_set.setSupportMultipleWindows(false);// 不支持多窗口
        webView_set.setLoadWithOverviewMode(true);
        webView_set.setAppCacheEnabled(true);// 启用缓存
        webView_set.setDatabaseEnabled(true);// 启用数据库
        webView_set.setDomStorageEnabled(true);// 启用Dom存储API
        webView_set.setJavaScriptEnabled(true);// 应用可以访问Javascript
        webView_set.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache with no practical size limit; the cache, database
        // and geolocation folders are private app directories (mode 0).
        webView_set.setAppCacheMaxSize(Long.MAX_VALUE);// 缓存容量
        webView_set.setAppCachePath(this.getDir("appcache", 0).getPath());
        webView_set.setDatabasePath(this.getDir("databases", 0).getPath());
        webView_set.setGeolocationDatabasePath(this.getDir("geolocation",
                0).getPath());
        webView_set.setPluginState(WebSettings.PluginState.ON_DEMAND);// Flash插件支持
        webView_set.setRenderPriority(WebSettings.RenderPriority.HIGH);// 渲染优先级

        // Times only how long the loadUrl call takes to return, logged in milliseconds.
        long startTime = System.currentTimeMillis();
        webView.loadUrl(targetUrl);
        long endTime = System.currentTimeMillis();
        TbsLog.d("time-cost", "cost time: " + (endTime - startTime));

        // CookieSyncManager needs createInstance before getInstance; after syncing, the object
        // from createJsBridge is exposed to page scripts as window.loadingJs.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        // 将java接口注入到window.loadingJs对象中
        webView.addJavascriptInterface(createJsBridge(),
                "loadingJs");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, and only when the result code is RESULT_CANCELED; the
        // file extra is handed to the page by running javaImagePath through a javascript: URL.
        if (data != null) {
            switch (requestCode) {
                case 0:
                    if (resultCode == RESULT_CANCELED) {
                        String stringArrayExtra = data.getStringExtra("file");
                        System.out.println("stringArrayExtra：" + stringArrayExtra);
                        webView.loadUrl("javascript:javaImagePath('"
                                + stringArrayExtra + "')"
                        );
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loading_again_bt:
                // Reload re-requests the page already loaded instead of rebuilding the URL as
                // onStart does.
                reloadButton.startAnimation(spinAnimation);
                if (webView != null)
                    webView.reload();
                break;
            case R.id.my_activities_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activities);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        initViews();
        sessionHelper = new ShareManager(this);
        if (getIntent() != null) {
            targetUrl = buildUrl();
            Log.d("活动数据URL链接", targetUrl);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            initWebView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (spinAnimation != null) {
            spinAnimation = null;
        }
        // Cookie syncing and cache clearing sit in a try so an exception there does not skip
        // tearing down the web view below.
        try {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
            WebViewCacheCleaner.clearWebViewCache(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // webView is null when no URL was built; otherwise it is freed, cleared, emptied of child
        // views and destroyed, then nulled so the null checks elsewhere skip it.
        if (webView != null) {
            webView.freeMemory();
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView != null) {
            // Back first steps through the page's history and consumes the key; only at the first
            // page does the default back handling run.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilding picks up the current token and user data before loading; clearing the flag
        // stops later onStart calls from loading again.
        if (needsReload) {
            targetUrl = buildUrl();
            webView.loadUrl(targetUrl);
            needsReload = false;
        }
    }

}
