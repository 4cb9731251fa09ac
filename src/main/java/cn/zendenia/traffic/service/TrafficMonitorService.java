/*
 * Shows a FloatWindow and posts a TrafficUpdateRunnable on handler, after taking the starting
 * mobile and total byte counts in onCreate. onDestroy removes the updater and the window's view,
 * then broadcasts the cn.traffic action. getNetworkType classifies the active connection for
 * callers.
 */
package cn.zendenia.traffic.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.zendenia.traffic.view.FloatWindow;

public class TrafficMonitorService extends Service {

	Handler handler = new Handler();

	long lastRxBytes = 0;
	long lastTxBytes = 0;
	long totalRx = 0;
	long totalTx = 0;
	long speedRx = 0;
	long speedTx = 0;

	long mobileRx = 0;
	long mobileTx = 0;

	long mobileRxDelta = 0;
	long mobileTxDelta = 0;

	long wifiRx = 0;
	long wifiTx = 0;

	long lastMobileRx = 0;
	long lastMobileTx = 0;

	long lastTotalRx = 0;
	long lastTotalTx = 0;

	long lastTotal = 0;

	FloatWindow floatWindow;

	private static final int UN_CONNECT = -1;
	static final int WIFI = 0;
	static final int NET = 1;
	static final int WAP = 2;

	/**
	 * Returns WIFI for a wifi type name, and NET for a mobile type or when the extra info is cmwap
	 * or cmnet. It returns WAP for an edge type with extra info, and -1 when no active network is
	 * available or none of these match.
	 */
	public static int getNetworkType(Context context) {
		int netType = UN_CONNECT;
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			String typeName = info.getTypeName();
			if (typeName.equalsIgnoreCase("wifi")) {
				return WIFI;
			} else if (info.getTypeName() != null
					&& (info.getTypeName().equalsIgnoreCase("mobile")
							|| "cmwap".equalsIgnoreCase(info.getExtraInfo())
							|| "cmnet".equalsIgnoreCase(info.getExtraInfo()))) {
				return NET;
			} else if (info.getTypeName() != null
					&& info.getTypeName().equalsIgnoreCase("edge")
					&& info.getExtraInfo() != null)
				return WAP;
		}
		return netType;
	}

	Runnable updater = new TrafficUpdateRunnable(this);

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		mobileRx = TrafficStats.getMobileRxBytes();
		mobileTx = TrafficStats.getMobileTxBytes();

		totalRx = TrafficStats.getTotalRxBytes();
		totalTx = TrafficStats.getTotalTxBytes();

		// TrafficUpdateRunnable keeps the previous all-interface reading here.
		mobileRxDelta = totalRx;
		mobileTxDelta = totalTx;

		// The updater is posted before the window exists, but handler was created on the main
		// thread, so the updater runs only after onCreate returns.
		handler.post(updater);
		super.onCreate();

		floatWindow = new FloatWindow(this);
		floatWindow.show();

		messageHandler = new TrafficMonitorHandler(this);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(updater);
		super.onDestroy();
		if (floatWindow.view != null) {
			Log.e("View视图：", "发送");
			floatWindow.windowManager.removeView(floatWindow.view);
		}

		Log.e("服务消失广播：", "发送");
		Intent intent = new Intent();
		intent.setAction("cn.traffic");
		// Sent on every destroy, whether or not the window view was present.
		this.sendBroadcast(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	Handler messageHandler;
}
