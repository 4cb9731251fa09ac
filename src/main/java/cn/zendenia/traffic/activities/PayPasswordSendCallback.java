/*
 * Handles the reply to a request sent from MyPayPassword: a failure toasts that sending failed,
 * and a reply accepted by ResponseParser toasts "please wait". Neither path changes state or
 * closes the screen.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class PayPasswordSendCallback implements ResultCallback {
    final MyPayPassword activity;

    PayPasswordSendCallback(MyPayPassword activity) {
        this.activity = activity;
    }

    public void Failure(String response) {
        ToastUtils.showToast(this.activity, "发送失败");
    }

    public void Successful(String response) {
        ResponseParser responseParser = new ResponseParser(this.activity);
        if (responseParser.handleResponse(response))
            ToastUtils.showToast(this.activity, "请稍等");
    }
}
