// Stand-in for Tencent X5/TBS (not served): the X5 DownloadListener, fed from android.webkit's.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength);
}
