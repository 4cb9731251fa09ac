/*
 * Completes setting or changing the payment password. On an accepted reply the session's paykey
 * becomes "1", a toast chosen by isFirstSetup is shown, the session is saved through userManager
 * and the screen closes; a failure only toasts.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class PayPasswordSetCallback implements ResultCallback {
    final MyPayPassword activity;

    PayPasswordSetCallback(MyPayPassword activity) {
        this.activity = activity;
    }

    public void Failure(String response) {
        ToastUtils.showToast(this.activity, "设置失败");
    }

    public void Successful(String response) {
        ResponseParser responseParser = new ResponseParser(this.activity);
        if (responseParser.handleResponse(response)) {
            // paykey is set before saveUserTable runs, so the stored session carries "1"; moving
            // this line after the save would store the old value.
            this.activity.mySession.setPaykey("1");
            // isFirstSetup chooses the first-time message over the changed message. Both paths save
            // and finish.
            if (this.activity.isFirstSetup) {
                ToastUtils.showToast(this.activity, "设置成功");
            } else {
                ToastUtils.showToast(this.activity, "修改成功");
            }
            this.activity.userManager.saveUserTable(this.activity.mySession);
            this.activity.finish();
        }
    }
}
