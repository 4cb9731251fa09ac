/*
 * Startup screen. onCreate starts TBS web-core set-up on a separate thread, sends three GET
 * requests whose replies go to callback objects, starts TrafficMonitorService if the saved switch
 * is on, and schedules timeoutTask for 2.5 seconds later. The handler is bound to the looper of
 * the thread that built the activity. loadCachedOrRequest chooses between posting a handler
 * message and sending an auto-registration POST.
 */
package cn.zendenia.traffic.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.service.TrafficMonitorService;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.VersionChecker;

import com.tencent.smtt.sdk.QbSdk;

public class MyExcessivePage extends BaseActivity{
	PersonalPreferences settings;
	Looper looper = Looper.myLooper();
	Activity activity = this;
	Handler handler = new ExcessivePageHandler(this, looper);
	//腾讯浏览X5 webView回调
	private QbSdk.PreInitCallback tbsInitCallback = new WebViewInitCallback(this);

	/**
	 * Once the TBS core reports itself initialised, preInit is skipped, so repeated calls do
	 * nothing.
	 */
	final void initTbs(){
		if(!QbSdk.isTbsCoreInited()){
			QbSdk.preInit(this, tbsInitCallback);
		}
	}
	private void requestBaseData(){
		HttpHelper httpHelper = new HttpHelper(1, "2", 0);
		httpHelper.setCallback(new DefaultLogCallback(this));
		stringMap.clear();
		httpHelper.get(ApiUrls.analyzeStartupUrl, stringMap, this);
	}
	/**
	 * stringMap is not cleared here, so in onCreate it still holds the time entry put in by
	 * requestReportTime.
	 */
	private void requestSpecialData(){
		HttpHelper httpHelper = new HttpHelper(1, "2", 0);
		httpHelper.setCallback(new PopupCallback(this));
		httpHelper.get(ApiUrls.activityPopupUrl, stringMap, this);
	}
	private void requestReportTime(){
		HttpHelper httpHelper = new HttpHelper(1, "2", 0);
		httpHelper.setCallback(new VersionCheckCallback(this));
		stringMap.clear();
		stringMap.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		httpHelper.get(ApiUrls.versionUrl, stringMap, this);
	}
	private boolean needsCheck = false;
	/**
	 * A valid saved token with no pending update sends message 0 to the handler; otherwise an
	 * auto-registration POST goes out with an emptied map.
	 */
	final void loadCachedOrRequest(){
		if(settings.hasValidToken() && !needsCheck){
			handler.sendMessage(handler.obtainMessage(0));
		}else{//自动请求
			HttpHelper httpHelper = new HttpHelper(1, "2", 0);
			httpHelper.setCallback(new AutoRegisterCallback(this));
			stringMap.clear();
			httpHelper.post(ApiUrls.memberAutoUrl, stringMap, this);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		new Thread(new TbsInitRunnable(this)).start();
		Log.e("app缓存地址：", getFilesDir().toString());
		needsCheck = new VersionChecker(this).checkUpdate();
		requestBaseData();
		requestReportTime();
		requestSpecialData();
		settings = new PersonalPreferences(this);
		if (settings.isSwitchOn()) {
			startService(new Intent(this, TrafficMonitorService.class));
		}

		handler.postDelayed(timeoutTask, 2500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Removing the pending task keeps timeoutTask from running once the activity is destroyed
		// within the 2.5 seconds.
		handler.removeCallbacks(timeoutTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
private Runnable timeoutTask = new StartupLoadRunnable(this);

}
