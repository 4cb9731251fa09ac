/*
 * Starts a ProcessKeepAliveRunnable thread on creation and delegates binding to pushBinder when
 * one is set. On destroy it releases pushBinder and kills its own process.
 */
package cn.zendenia.traffic.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.zendenia.traffic.util.BindableService;

public class MyProcessService extends Service {
	private static String logTag = "PushSdk";
	private boolean started = false;// 是否已经启动好了
	private BindableService pushBinder;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null when no pushBinder is set, so a bind then gets no interface.
		return pushBinder != null ? pushBinder.onBind(intent) : null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Thread thread = new Thread(new ProcessKeepAliveRunnable(this));
		thread.start();
	}

	@Override
	public void onDestroy() {
		if (pushBinder != null) {
			pushBinder.release();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("服务方法：", "执行了这个 服务方法");
		// The platform default decides the return value; START_STICKY is passed in the flags
		// position.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
