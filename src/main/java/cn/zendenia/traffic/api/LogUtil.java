/*
 * Thin wrappers over Android's Log that write under the tag "isLog" at info, debug and error
 * level; setting enabled to false silences all three.
 */
package cn.zendenia.traffic.api;

import android.util.Log;

public class LogUtil {
    public static boolean enabled = true;

    public static void logInfo(String msg) {
        if(enabled) Log.i("isLog", msg);
    }

    public static void logDebug(String msg) {
        if(enabled) Log.d("isLog", msg);
    }

    public static void logError(String msg) {
        if(enabled) Log.e("isLog", msg);
    }
}
