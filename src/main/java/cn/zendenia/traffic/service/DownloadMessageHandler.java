/*
 * Applies DownloadService progress messages on the handler's thread. what -1 toasts the error
 * string from the message bundle, and 1 updates or cancels a progress notification. what 2 cancels
 * the notification, toasts the file name and asks the service to install the file at fileUri.
 */
package cn.zendenia.traffic.service;

import android.app.Notification;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.zendenia.traffic.util.ToastUtils;

class DownloadMessageHandler extends Handler {
	final DownloadService service;

	DownloadMessageHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		DownloadInfo data = (DownloadInfo) msg.obj;
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case -1:
				Bundle bundle = msg.getData();
				String errMsg = bundle.getString("error");
				ToastUtils.showToast(service.getApplication(), errMsg);
				break;
			case 1:
				Log.i("TAG", "handlemessage中的 case 1: data.count " + data.status);
				Log.i("TAG", "handlemessage中的 case 1: flag " + data.progress);
				// As postProgress fills it, status holds the percent and progress holds the
				// notification id; at 99 percent or more that notification is cancelled instead of
				// updated.
				if (data.status >= 99) {
					service.notificationManager.cancel(data.progress);
				} else {
					// Reuses the cached notification for this url when present, so later updates
					// keep working on the first notification object passed in.
					if (service.notificationCache
							.containsKey(data.url)) {
						Notification n = service.notificationCache
								.get(data.url);
						n = service.updateNotification(n,
								data.status, data.progress,
								data.url);
						service.notificationCache
								.put(data.url, n);
					} else {
						Notification n = data.notification;
						n = service.updateNotification(n,
								data.status, data.progress,
								data.url);
						service.notificationCache
								.put(data.url, n);
					}
				}
				break;
			case 2:
				try {
					service.notificationManager.cancel(data.progress);

					ToastUtils.showToast(service.getApplication(), service.fileName);
					Log.i("TAG", "case 2中Uri ： " + data.fileUri);
					service.installApk(data.fileUri);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
}
