// Stand-in for Tencent X5/TBS (not served): QbSdk; there is no X5 core to load, so init finishes at once.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished();
    }

    private static volatile boolean inited;

    private QbSdk() {
    }

    /** false until preInit has run. */
    public static boolean isTbsCoreInited() {
        return inited;
    }

    public static void preInit(Context context) {
        preInit(context, null);
    }

    /**
     * Marks the core inited and calls onCoreInitFinished then onViewInitFinished on the main
     * thread: right away when called there, else posted to it.
     */
    public static void preInit(Context context, final PreInitCallback callback) {
        inited = true;
        if (callback == null) {
            return;
        }
        Runnable report = () -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }
}
