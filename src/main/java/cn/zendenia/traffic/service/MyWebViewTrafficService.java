/*
 * Watches the minutes elapsed since the service started and fires the static callback when stored
 * limits allow. onCreate records the start time in lastTime, loads stored bytes from
 * PersonalPreferences, samples mobile traffic, and posts a WebViewTrafficUpdater through
 * TrafficReportHandler. checkTrafficTime takes the minutes since lastTime, and checkThreshold
 * tests them against the stored week, number and weekbool settings. onDestroy stops the task and
 * saves storedBytes plus usedBytes.
 */
package cn.zendenia.traffic.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.PersonalPreferences;

import java.util.Map;

public class MyWebViewTrafficService extends Service {

	public static TrafficCallback listener;

	long baseRx = 0;
	long baseTx = 0;

	long totalRxStart = 0;
	long totalTxStart = 0;

	long rxDelta = 0;
	long txDelta = 0;

	long mobileBytesAtStart = 0; // 服务启动时移动网络的收发总流量
	long mobileTxAtStart = 0;

	long usedBytes = 0;

	PersonalPreferences store;
	private long storedBytes = 0;
	private boolean weekEnabled = true;

	/**
	 * 根据存储的周数、次数和时间差判断是否触发
	 * 
	 * @param minute_diff
	 *            时间差
	 * @param week
	 *            默认周数
	 * @param count
	 *            默认次数
	 */
	final void checkThreshold(Integer minute_diff, int week, int count) {
		// Stored values override the defaults passed in. Example: with week 10 stored, current
		// week 11 and minute_diff 1, the first branch fires. In week 10 with weekbool true it
		// needs 8 minutes, and with weekbool false it also needs a count below 20.
		Map<String, Object> map = store.getWeekMap();
		if (map.containsKey("week")) {
			week = (Integer) map.get("week");
		}
		if (map.containsKey("number")) {
			count = (Integer) map.get("number");
		}
		if (map.containsKey("weekbool")) {
			weekEnabled = (Boolean) map.get("weekbool");
		}
		if (DateUtils.getWeekOfYear() > week && minute_diff >= 1) {
			notifyStarted();
		} else if (weekEnabled && minute_diff >= 8) {
			notifyStarted();
		} else if (minute_diff >= 8 && count < 20) {
			notifyStarted();
		}
	}

	private TrafficBinder binder = new TrafficBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	Runnable checkTask = null;
	Handler handler = new TrafficReportHandler(this);

	private void ensureCheckTask() {
		if (checkTask == null) {
			checkTask = new WebViewTrafficUpdater(this);
		}
	}

	public void checkTrafficTime() {
		String start = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
		try {
			// An empty lastTime, as set in onDestroy, skips the check; a parse failure is only
			// printed.
			if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(lastTime)) {
				int minute_diff = Integer.parseInt(DateUtils.minutesBetween(
						start, lastTime));
				checkThreshold(minute_diff, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		lastTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");

		store = new PersonalPreferences(MyWebViewTrafficService.this);

		storedBytes = store.getTrafficActivityTime();

		// 获取启动时已产生的移动网络流量
		mobileBytesAtStart = TrafficStats.getMobileRxBytes()
				+ TrafficStats.getMobileTxBytes();

		ensureCheckTask();
		handler.post(checkTask);
	}

	String lastTime;

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.e("服务小时", "解绑成功");

		lastTime = "";
		if (checkTask != null) {
			handler.removeCallbacks(checkTask);
		}

		// A usedBytes of -1 or less saves storedBytes alone, or 0 if storedBytes is also negative.
		if (usedBytes > -1) {
			store.setTrafficActivityTime(storedBytes + usedBytes);
		} else {
			if (storedBytes > -1) {
				store.setTrafficActivityTime(storedBytes + 0L);
			} else {
				store.setTrafficActivityTime(0L);
			}
		}
	}

	public static ResultCallback callback;

	public void notifyStarted() {
		Log.e("流量劵赠送启动", "启动成功");
		if (callback != null) {
			callback.onResult("");
		}
	}
}
