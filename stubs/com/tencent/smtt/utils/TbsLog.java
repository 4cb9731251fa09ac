// Stand-in for Tencent X5/TBS (not served): TbsLog, which here writes to android.util.Log.
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {
    private TbsLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
