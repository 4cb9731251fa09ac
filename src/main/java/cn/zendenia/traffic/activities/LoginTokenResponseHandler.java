/*
 * Handles the login token reply for MyLog. An accepted reply clears the ACache for the activity,
 * saves the parsed token and then asks for the server time.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ACache;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class LoginTokenResponseHandler implements ResultCallback {
    final MyLog activity;

    LoginTokenResponseHandler(MyLog activity) {
        this.activity = activity;
    }

    @Override
    public void Failure(String message) {
        Log.e("登录操作  token  失败", message);
        ToastUtils.showToast(this.activity, "登录失败");
    }

    @Override
    public void Successful(String response) {
        Log.e("登录操作  token", response);
        try {
            ResponseParser parser = new ResponseParser(this.activity);
            if (parser.handleResponseWithDialog(response, 1)) {
                // The cache is cleared before the new token is saved. An exception from any step
                // here is caught and printed, so requestServerTime is skipped.
                ACache.get(this.activity).clear();
                this.activity.userHelper.saveToken(parser.parseToken(response));
                this.activity.requestServerTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
