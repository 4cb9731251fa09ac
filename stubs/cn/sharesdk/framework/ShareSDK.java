// Stand-in for ShareSDK (not served): init and platform lookup.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;

public class ShareSDK {
    private ShareSDK() {
    }

    /** Nothing to set up in this stand-in. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return SinaWeibo.NAME.equals(name) ? new SinaWeibo() : new Platform(name);
    }
}
