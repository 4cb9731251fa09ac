package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class SecurityPhoneChangeCallback implements ResultCallback {
  final MySecurityPhone activity;

  SecurityPhoneChangeCallback(MySecurityPhone activity) {
    this.activity = activity;
  }

  public void Failure(String response) {
    ToastUtils.showToast(this.activity, "修改失败");
  }

  public void Successful(String response) {
    if (new ResponseParser(this.activity).handleResponse(response)) {
      ToastUtils.showToast(this.activity, "修改成功");
      // The local user takes the input without its display spaces, as sent, only after the server
      // accepts the change. It is saved before the screen closes.
      this.activity.userTable.setMobile(this.activity.phoneInput.getText().toString().trim().replace(" ", ""));
      this.activity.userManager.saveUserTable(this.activity.userTable);
      this.activity.finish();
    }
  }

}
