// Stand-in for ShareSDK (not served): a share platform; the share service can't be reached here, so share() reports onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int ACTION_SHARE = 9;

    /** What is shared: title, text, image and URL are kept; the rest is accepted and dropped. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public void setTitle(String v) { title = v; }
        public void setTitleUrl(String v) { }
        public void setText(String v) { text = v; }
        public void setImageUrl(String v) { imageUrl = v; }
        public void setUrl(String v) { url = v; }
        public void setComment(String v) { }
        public void setSite(String v) { }
        public void setSiteUrl(String v) { }

        public String getTitle() { return title; }
        public String getText() { return text; }
        public String getImageUrl() { return imageUrl; }
        public String getUrl() { return url; }
    }

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Reports onError(this, ACTION_SHARE, ...) to the listener on the main thread. */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Throwable error = new IllegalStateException(
                "share service for " + name + " is not available");
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, ACTION_SHARE, error));
    }
}
