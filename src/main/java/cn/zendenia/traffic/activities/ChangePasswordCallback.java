/*
 * Reacts to a password change request: a failure shows a toast, and a reply that ResponseParser
 * accepts shows a success toast and closes MyPasswordBack.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class ChangePasswordCallback implements ResultCallback {
    final MyPasswordBack activity;

    ChangePasswordCallback(MyPasswordBack activity) {
        this.activity = activity;
    }

    public void Failure(String response) {
        ToastUtils.showToast(this.activity, "修改验证码失败");
    }

    public void Successful(String response) {
        // When handleResponse returns false nothing more happens here and the screen stays open.
        if (new ResponseParser(this.activity).handleResponse(response)) {
            ToastUtils.showToast(this.activity, "修改成功");
            this.activity.finish();
        }
    }
}
