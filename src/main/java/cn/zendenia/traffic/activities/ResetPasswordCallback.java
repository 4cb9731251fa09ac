/*
 * Handles the password reset reply: a failure toasts, and an accepted reply toasts success and
 * closes MyResetPassword, while a rejected one leaves the screen open.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class ResetPasswordCallback implements ResultCallback {
  final MyResetPassword activity;

  ResetPasswordCallback(MyResetPassword activity) {
    this.activity = activity;
  }

  public void Failure(String response) {
    ToastUtils.showToast(this.activity, "修改验证码失败");
  }

  public void Successful(String response) {
    if (new ResponseParser(this.activity).handleResponse(response)) {
      ToastUtils.showToast(this.activity, "修改成功");
      this.activity.finish();
    } 
  }
}
