/*
 * Worker thread that downloads the page's downloadUrl through UrlDownloader, reporting progress to
 * progressHelper, and stores the result in buffer.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.util.UrlDownloader;

class SpeedTestProbeThread extends Thread {
    final MyCollection activity;

    SpeedTestProbeThread(MyCollection collection) {
        activity = collection;
    }

    @Override
    public void run() {
        activity.buffer = UrlDownloader.download(activity.downloadUrl, activity.progressHelper);
    }
}
