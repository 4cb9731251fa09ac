/*
 * Handles the registration SMS-code reply: both outcomes log it, and when handleResponseWithDialog
 * with argument 1 accepts it a "please wait" toast appears.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class RegistCodeCallback implements ResultCallback {
  final MyRegistHome activity;

  RegistCodeCallback(MyRegistHome activity) {
    this.activity = activity;
  }

  public void Failure(String response) {
    Log.e("验证码返回失败：", response);
  }

  public void Successful(String response) {
    Log.e("验证码返回成功：", response);
    if (new ResponseParser(this.activity).handleResponseWithDialog(response, 1))
      ToastUtils.showToast(this.activity, "请稍等");
  }
}
