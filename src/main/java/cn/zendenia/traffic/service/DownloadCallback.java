/*
 * Reports one HTTP file download to DownloadService by turning each library callback into a
 * postProgress call with a status code: -1 on failure, 1 while loading with a 0–100 percentage, 2
 * on success with the saved file's Uri. Only the loading call passes the notification id; the
 * other two pass 0.
 */
package cn.zendenia.traffic.service;

import android.app.Notification;
import android.net.Uri;
import android.util.Log;

import cn.zp.exception.HttpException;
import cn.zp.http.ResponseInfo;
import cn.zp.http.callback.RequestCallBack;

import java.io.File;

/**
 * 下载回调
 */
class DownloadCallback extends RequestCallBack<File> {
	private final Notification notification;
	private final int notificationId;
	private final String url;
	final DownloadService service;

	DownloadCallback(DownloadService service, String url, Notification notification, int notificationId) {
		super();
		this.service = service;
		this.url = url;
		this.notification = notification;
		this.notificationId = notificationId;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		Log.e("TAG", "下载完成，传递文件位置Url :失败 " + msg);
		service.postProgress(-1, 0, this.url, this.notification, 0, null);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Multiplying by 100 before dividing keeps integer precision: current 500,000 of total
		// 2,000,000 gives 50,000,000 / 2,000,000 = 25, whereas dividing first would give 0.
		int progress = ((int) ((100 * current) / total));
		Log.e("TAG", "下载完成，传递文件位置Url :开始瞎子啊 load：" + progress + ":current:" + current);
		service.postProgress(1, progress, this.url, this.notification, this.notificationId, null);
		super.onLoading(total, current, isUploading);
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.e("TAG", "下载完成，传递文件位置Url :开始瞎子啊 ");
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		Uri uri = Uri.fromFile(new File(responseInfo.result.getPath()));
		service.postProgress(2, 0, this.url, this.notification, 0, uri);
	}
}
