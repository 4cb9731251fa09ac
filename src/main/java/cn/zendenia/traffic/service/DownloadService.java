/*
 * Downloads files named by intent extras into an lljyz folder on external storage, each with its
 * own progress notification. onStartCommand records the url's display name and runs a
 * DownloadRunnable on a DownloadThread. startDownload builds a RemoteViews notification and hands
 * the transfer to ZpHttpUtils.download with a DownloadCallback. postProgress wraps a status in a
 * DownloadInfo and sends it to DownloadMessageHandler, which calls updateNotification and
 * installApk.
 */
package cn.zendenia.traffic.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import cn.zendenia.traffic.R;
import cn.zp.ZpHttpUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义下载服务
 */
public class DownloadService extends Service {

	NotificationManager notificationManager;
	/**
	 * Keyed by download url, so each url keeps one notification object across progress updates.
	 */
	Map<String, Notification> notificationCache = new HashMap<String, Notification>();
	int pendingCount = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Holds the name from the most recent startDownload call; DownloadMessageHandler shows it when
	 * a download completes.
	 */
	String fileName;
	private String appName;
	/**
	 * Maps each url to its display name. updateNotification falls back to appName, the name from
	 * the latest start command, when a url has no entry.
	 */
	private final Map<String, String> appNames = Collections
			.synchronizedMap(new HashMap<String, String>());

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		String downloadUrl = intent.getStringExtra("url");
		appName = intent.getStringExtra("name");
		appNames.put(downloadUrl, appName);
		System.out.println("Get url from intent:" + downloadUrl);
		DownloadRunnable t = new DownloadRunnable(this, downloadUrl);
		new DownloadThread(this, t).start();

		return START_REDELIVER_INTENT;
	}

	private Handler handler = new DownloadMessageHandler(this);
	private DownloadInfo progressMessage;

	final void postProgress(int what, int progress, String url,
			Notification notification, int id, Uri uri) {
		Message m = new Message();
		m.what = what;
		m.arg1 = 0;
		progressMessage = new DownloadInfo(this);
		progressMessage.status = progress;
		progressMessage.url = url;
		progressMessage.progress = id;
		progressMessage.notification = notification;
		progressMessage.fileUri = uri;
		m.obj = progressMessage;
		handler.sendMessage(m);
	}

	public void installApk(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void startDownload(String downloadUrl, int pendingId) {
		Intent completingIntent = new Intent(getApplicationContext(), getClass());
		completingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
		completingIntent, 0);

		Notification n = new Notification(R.drawable.icon_download_app,
				"DnwoLoadManager", 100L);
		n.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews v = new RemoteViews(this.getPackageName(),
				R.layout.download_notification);
		// 设定remoteview要显示的内容
		v.setTextViewText(R.id.download_tittle, "准备下载");
		v.setTextViewText(R.id.download_progress_text, "当前进度：0% ");
		v.setProgressBar(R.id.download_progress_bar, 100, 0, false);
		n.contentView = v;
		n.contentIntent = pendingIntent;
		// Without mounted external storage nothing is downloaded and no message is sent.
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				// lastIndexOf keeps the slash, so a url ending in /get?id=7 gives /get?id=7. After
				// trimming to 210 characters and stripping =, & and ?, it becomes /getid7, and new
				// File(folderPath, fileName) still places it inside folderPath.
				fileName = downloadUrl
						.substring(downloadUrl.lastIndexOf("/"));

				if (fileName.length() > 210) {
					fileName = fileName.substring(0, 210);
				}

				fileName = fileName.replace("=", "");
				fileName = fileName.replace("&", "");
				fileName = fileName.replace("?", "");

				String folderPath = Environment.getExternalStorageDirectory()
						+ "/lljyz";
				File myfile = new File(folderPath);
				if (!myfile.exists()) {
					myfile.mkdirs();
				}
				String path = new File(folderPath, fileName).toString();
				Log.e("TAG", "下载完成，传递文件位置Url :文件路径 " + path);
				ZpHttpUtils hu = new ZpHttpUtils();

				hu.download(downloadUrl, path, true, true,
						new DownloadCallback(this, downloadUrl, n, pendingId));
			}
		} catch (Exception e) {
			// Any exception during setup is posted as what -1 with the same notification and id 0.
			postProgress(-1, 0, downloadUrl, n, 0, null);
		}
	}

	/**
	 * Rewrites the title, percent text and progress bar of the notification's RemoteViews and
	 * reposts it under id flag; count is drawn against a bar maximum of 100.
	 */
	final Notification updateNotification(Notification n, int count, int flag,
			String url) {
		RemoteViews view = n.contentView;
		Log.i("TAG", "updata flag==" + flag);
		Log.i("TAG", "updata count==" + count);
		view.setTextViewText(R.id.download_tittle,
				appNames.containsKey(url) ? appNames.get(url) : appName);
		view.setTextViewText(R.id.download_progress_text, "当前进度：" + count + "% ");
		view.setProgressBar(R.id.download_progress_bar, 100, count, false);
		n.contentView = view;
		notificationManager.notify(flag, n);
		return n;
	}
}
