// Stand-in for ShareSDK's OnekeyShare share panel (not served): records what it was handed and hands it to the customize callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

public class OnekeyShare {
    /** The last OnekeyShare whose show() ran, so a test can see what was handed to the panel. */
    public static volatile OnekeyShare lastShown;

    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String v) { params.setTitle(v); }
    public void setTitleUrl(String v) { params.setTitleUrl(v); }
    public void setText(String v) { params.setText(v); }
    public void setImageUrl(String v) { params.setImageUrl(v); }
    public void setUrl(String v) { params.setUrl(v); }
    public void setComment(String v) { params.setComment(v); }
    public void setSite(String v) { params.setSite(v); }
    public void setSiteUrl(String v) { params.setSiteUrl(v); }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /** The content as set on this panel, before any customizing. */
    public Platform.ShareParams getShareParams() {
        return params;
    }

    /**
     * Records this panel in lastShown, then, as if the user picked Sina Weibo (the one platform
     * here), hands a copy of the content to the customize callback.
     */
    public void show(Context context) {
        lastShown = this;
        if (customizeCallback != null) {
            Platform.ShareParams copy = new Platform.ShareParams();
            copy.setTitle(params.getTitle());
            copy.setText(params.getText());
            copy.setImageUrl(params.getImageUrl());
            copy.setUrl(params.getUrl());
            customizeCallback.onShare(ShareSDK.getPlatform(SinaWeibo.NAME), copy);
        }
    }
}
