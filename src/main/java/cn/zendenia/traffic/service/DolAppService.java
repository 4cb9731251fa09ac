/*
 * Downloads the file named by the url extra into an apk folder under FileUtil.storageDir and shows
 * progress in notification 0. onStartCommand takes the name from the last path segment, marks the
 * url as 1 in FileUtil.intCache, posts the first notification and runs DownloadTask on a new
 * thread. DownloadTask calls downloadFile and reports to DownloadResultHandler, which sets the
 * final cache state and notification.
 */
package cn.zendenia.traffic.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自定义下载服务
 */
@SuppressLint("HandlerLeak")
public class DolAppService extends Service {

	String url = "";
	String fileName = "";
	/**
	 * saveDir and apkFile stay null unless external storage was mounted when onStartCommand ran.
	 */
	File saveDir = null;
	File apkFile = null;
	NotificationManager notificationManager = null;
	Notification notification = null;
	Intent intent = null;
	PendingIntent pendingIntent = null;
	Handler handler = new DownloadResultHandler(this);

	/**
	 * 下载文件<br>
	 * 
	 * @param downloadUrl
	 *            下载地址
	 * @param saveFile
	 *            保存在手机中的文件
	 * @return 已下载的字节数
	 */
	public long downloadFile(String downloadUrl, File saveFile)
			throws Exception {
		long downloadCount = 0;// 累计下载大小
		long totalSize = 0;// 文件总大小
		int updateTotalSize = 0;// 需要更新的大小

		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			httpConnection.setRequestProperty("Accept-Encoding", "identity");
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);

			totalSize = httpConnection.getContentLength();
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readSize = 0;
			while ((readSize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readSize);
				downloadCount += readSize;// 时时获取下载到的大小
				// 每增加5%更新一次通知
				if (updateTotalSize == 0
						|| (int) (downloadCount * 100 / totalSize) - 5 > updateTotalSize) {
					updateTotalSize += 5;
					// 更新通知当前进度
					notification.setLatestEventInfo(DolAppService.this,
							"正在下载" + "    ", ((int) (downloadCount * 100 / totalSize)) + "%",
							pendingIntent);
					notificationManager.notify(0, notification);
				}
			}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return downloadCount;// 文件下载完成return的是文件大小
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		url = intent.getStringExtra("url");
		// Example: a url ending in /app/demo.apk gives the name demo.apk, without the slash.
		fileName = url.substring(url.lastIndexOf("/") + 1);
		FileUtil.intCache.put(url, 1);
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			saveDir = new File(FileUtil.storageDir + "apk/");
			apkFile = new File(FileUtil.storageDir + "apk/" + fileName);
		}

		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		this.intent = new Intent();
		// Until the download completes this wraps an empty Intent; DownloadResultHandler swaps in
		// an install intent.
		pendingIntent = PendingIntent.getActivity(this, 0, this.intent, 0);
		// 设置图标
		notification.icon = R.drawable.down_load_default;
		// 设置状态栏中的提示信息
		notification.tickerText = "开始下载";
		// 设置下载进度
		notification.setLatestEventInfo(DolAppService.this, fileName, "0%",
				pendingIntent);
		// 发出通知
		notificationManager.notify(0, notification);

		new Thread(new DownloadTask(this)).start();
		// If the process is killed, the system restarts the service with this same intent, so
		// onStartCommand runs again with the url extra.
		return START_REDELIVER_INTENT;
	}
}
