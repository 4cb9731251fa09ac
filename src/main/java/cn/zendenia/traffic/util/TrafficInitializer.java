/*
 * Fetches member info at startup. init stores a SessionPrefs in a static field and sends a GET to
 * ApiUrls.memberAltUrl with the current time; UserInfoCallback then saves the result through that
 * field.
 */
package cn.zendenia.traffic.util;

import android.content.Context;

import cn.zendenia.traffic.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class TrafficInitializer {
    /**
     * init must assign this before UserInfoCallback runs, since the callback reads it.
     */
    static SessionPrefs sessionManager;

    public static void init(Context context) {
        sessionManager = new SessionPrefs(context);
        HttpHelper helper = new HttpHelper(0, "2", 0);
        helper.setCallback(new UserInfoCallback(context));
        Map<String, String> params = new HashMap<String, String>();
        params.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
        helper.get(ApiUrls.memberAltUrl, params, context);
    }
}
