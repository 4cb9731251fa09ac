// Stand-in for Tencent X5/TBS (not served): CookieSyncManager; sync() flushes android.webkit.CookieManager.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

public class CookieSyncManager {
    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    /** Made on first use if createInstance was not called. */
    public static synchronized CookieSyncManager getInstance() {
        return createInstance(null);
    }

    /** Cookies are kept by android.webkit.CookieManager; nothing to start. */
    public void startSync() {
    }

    public void sync() {
        try {
            CookieManager.getInstance().flush();
        } catch (RuntimeException e) { // no WebView provider on this device
            Log.w("CookieSyncManager", "flush failed", e);
        }
    }
}
