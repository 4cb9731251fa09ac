/*
 * Handles the member-info response requested by TrafficInitializer.init. If
 * handleResponseWithDialog accepts it, the parsed MyUserTable is saved through
 * TrafficInitializer's static SessionPrefs.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.util.Log;

import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.listeners.ResultCallback;

class UserInfoCallback implements ResultCallback {
    private final Context context;

    UserInfoCallback(Context context) {
        this.context = context;
    }

    @Override
    public void Successful(String result) {
        Log.e("获取用户信息：", result);
        ResponseParser orderResolver = new ResponseParser(context);
        // A rejected response is not parsed, and parse or save exceptions are caught and only
        // printed.
        boolean goodResponse = orderResolver.handleResponseWithDialog(result, 1);
        if (goodResponse) {
            try {
                MyUserTable myUserTable = orderResolver.parseUserTable(result);
                // Relies on init having assigned sessionManager; if it is null, the exception is
                // caught below and only printed.
                TrafficInitializer.sessionManager.saveUserTable(myUserTable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void Failure(String result) {
        Log.e("获取用户信息  token  失败", result);
    }
}
