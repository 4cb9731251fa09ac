/*
 * Turns DownloadTask's outcome into notification and cache changes for DolAppService on the
 * handler's thread. what 0 marks the url as 2 in FileUtil.intCache, points notification 0 at an
 * install intent for apkFile, opens the package installer at once and stops the service. what 1
 * marks the url as 3, shows a failure text and stops the service.
 */
package cn.zendenia.traffic.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.zendenia.traffic.api.FileUtil;

/**
 * 下载结果处理类
 *
 */
class DownloadResultHandler extends Handler{
	final DolAppService service;
	
	DownloadResultHandler(DolAppService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 下载完毕后变换通知形式
			service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
			FileUtil.intCache.put(service.url, 2);
			Uri uri = Uri.fromFile(service.apkFile);
			// 安装应用
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			// The notification's tap action is replaced here, so tapping it after completion also
			// opens the installer.
			service.pendingIntent = PendingIntent.getActivity(service, 0, installIntent, 0);

			service.notification.defaults = Notification.DEFAULT_SOUND;

			service.notification.setLatestEventInfo(service, service.fileName, "下载完成,点击安装。",
					service.pendingIntent);
			service.notificationManager.notify(0, service.notification); 
			//安装文件
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + FileUtil.storageDir + "apk/" + service.fileName),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);

			service.stopSelf();
			break;
		case 1:

			FileUtil.intCache.put(service.url, 3);
			service.notification.setLatestEventInfo(service, service.fileName, "下载失败。",
					service.pendingIntent);
			service.notificationManager.notify(0, service.notification);
			service.stopSelf();
			break;
		}
	}
}
