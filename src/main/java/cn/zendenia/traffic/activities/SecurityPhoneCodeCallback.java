/*
 * Handles the verification-code reply on the security phone screen: a failure is logged and
 * toasted, and a success is logged and, when ResponseParser accepts it, toasted as "please wait".
 * No state changes.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class SecurityPhoneCodeCallback implements ResultCallback {
    final MySecurityPhone activity;

    SecurityPhoneCodeCallback(MySecurityPhone activity) {
        this.activity = activity;
    }

    public void Failure(String response) {
        Log.e("验证码发送失败：", response);
        ToastUtils.showToast(this.activity, "正在修复");
    }

    public void Successful(String response) {
        Log.e("验证码返回成功：", response);
        if (new ResponseParser(this.activity).handleResponse(response))
            ToastUtils.showToast(this.activity, "请稍等");
    }
}
