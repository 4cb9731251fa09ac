/*
 * Groups one download's url, notification, progress, status and resulting file Uri with the owning
 * service.
 */
package cn.zendenia.traffic.service;

import android.app.Notification;
import android.net.Uri;

/**
 * 下载任务文件信息
 */
public class DownloadInfo {
	String url;
	Notification notification;
	int progress;
	Uri fileUri;
	int status;

	final DownloadService service;

	public DownloadInfo(DownloadService service) {
		this.service = service;
	}
}
