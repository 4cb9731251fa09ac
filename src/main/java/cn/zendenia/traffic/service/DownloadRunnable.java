/*
 * Takes the next id from the service's counter, then starts downloading its url under that id.
 */
package cn.zendenia.traffic.service;

/**
 * 下载任务运行线程
 */
class DownloadRunnable implements Runnable {
	private final String url;
	final DownloadService service;

	DownloadRunnable(DownloadService service, String url) {
		this.service = service;
		this.url = url;
	}

	@Override
	public void run() {
		final int id;
		// Locking the service gives concurrent runs distinct ids; the download starts after the
		// lock is released.
		synchronized (this.service) {
			id = ++this.service.pendingCount;
		}
		this.service.startDownload(this.url, id);
	}
}
