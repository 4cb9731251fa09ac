// Stand-in for the Baidu push SDK (not served): no push service here; the calls do nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void setNotificationBuilder(Context context, int builderId,
            CustomPushNotificationBuilder builder) {
    }
}
