package cn.zendenia.traffic.listeners;

/** Progress of a UrlDownloader.download, filled in while it reads. */
public class DownloadProgress {
    /** The length the server declares (-1 when it sends none); unknown (the largest value) until the
     *  first download starts, so the speed-test timer waits for it. */
    public long totalBytes = Long.MAX_VALUE;
    /** Bytes read so far. */
    public long readBytes;
    /** Bytes per second so far. */
    public long speed;
}
