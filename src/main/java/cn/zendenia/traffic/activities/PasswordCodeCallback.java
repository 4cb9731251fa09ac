/*
 * Handles the reply to a verification-code request from MyPasswordBack: both outcomes log the raw
 * response, and an accepted reply also shows a "please wait" toast.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class PasswordCodeCallback implements ResultCallback {
    final MyPasswordBack activity;

    PasswordCodeCallback(MyPasswordBack activity) {
        this.activity = activity;
    }

    /**
     * A failure is only logged; the user sees no message.
     */
    public void Failure(String response) {
        Log.e("验证码返回失败：", response);
    }

    public void Successful(String response) {
        Log.e("验证码返回成功：", response);
        if (new ResponseParser(this.activity).handleResponse(response))
            ToastUtils.showToast(this.activity, "请稍等");
    }
}
