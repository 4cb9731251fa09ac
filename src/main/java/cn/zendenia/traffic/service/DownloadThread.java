/*
 * Plain Thread that runs the given Runnable and also keeps a reference to a DownloadService.
 */
package cn.zendenia.traffic.service;

/**
 * 下载任务线程
 */
class DownloadThread extends Thread {
    final DownloadService service;

    DownloadThread(DownloadService service, Runnable runnable) {
        super(runnable);
        this.service = service;
    }
}
