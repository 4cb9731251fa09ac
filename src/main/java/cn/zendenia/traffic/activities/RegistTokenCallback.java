/*
 * Handles the registration reply. Once handleResponseWithDialog accepts it, the cache is cleared,
 * the token parsed from the reply is saved through userManager, and the SMS code is requested.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ACache;
import cn.zendenia.traffic.util.ResponseParser;

class RegistTokenCallback implements ResultCallback {
    final MyRegistHome activity;

    RegistTokenCallback(MyRegistHome activity) {
        this.activity = activity;
    }

    public void Failure(String response) {
        Log.e("注册失败：", response);
    }

    public void Successful(String response) {
        try {
            ResponseParser responseParser = new ResponseParser(this.activity);
            if (responseParser.handleResponseWithDialog(response, 1)) {
                // requestSmsCode runs only after the token is saved; if parsing throws, the steps
                // after it are skipped and the exception is only printed.
                ACache.get(this.activity).clear();
                String string = responseParser.parseToken(response);
                this.activity.userManager.saveToken(string);
                this.activity.requestSmsCode();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
