/*
 * Handles the reply to the exchange-code lookup on the activation-code page. An accepted response
 * is parsed into the page's codeBeads list, and only a non-empty list is passed to
 * updateCodeLayouts. On failure a toast says the code was entered wrongly.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class ExchangeCodeCallback implements ResultCallback {
    final MyActivationCode activity;

    ExchangeCodeCallback(MyActivationCode activationCode) {
        activity = activationCode;
    }

    @Override
    public void Failure(String response) {
        ToastUtils.showToast(activity, "兑换码输入错误");
        Log.e("获取兑换码失败", response);
    }

    @Override
    public void Successful(String response) {
        Log.e("获取兑换码成功", response);
        ResponseParser parser = new ResponseParser(activity);
        if (parser.handleResponse(response)) {
            try {
                // codeBeads is overwritten even when the parse returns null or an empty list, so
                // entries from an earlier lookup do not remain.
                activity.codeBeads = parser.parseCodeList(response);
                if ((activity.codeBeads != null) && (activity.codeBeads.size() > 0)) {
                    activity.updateCodeLayouts(activity.codeBeads);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }
}
