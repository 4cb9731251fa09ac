/*
 * Handles the reply to a password change on MyUpdataPassword. A failed request toasts 修改失败, and an
 * accepted reply toasts 修改成功 and closes the screen.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class UpdatePasswordCallback implements ResultCallback {
    final MyUpdataPassword activity;

    UpdatePasswordCallback(MyUpdataPassword activity) {
        this.activity = activity;
    }

    public void Failure(String response) {
        ToastUtils.showToast(this.activity, "修改失败");
    }

    public void Successful(String response) {
        // When handleResponse rejects a reply, the screen stays open and this class shows no
        // toast.
        if (new ResponseParser(this.activity).handleResponse(response)) {
            ToastUtils.showToast(this.activity, "修改成功");
            this.activity.finish();
        }
    }
}
