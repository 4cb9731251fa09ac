/*
 * Handles the reply of the mobile-exists check started by MobileTextWatcher. An accepted reply
 * holds a JSON string under "body", which is parsed again to read "exists"; "1" opens a dialog
 * offering to log in, with RegisterLoginClickListener and RegisterCancelClickListener on its
 * buttons.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MobileExistsCallback implements ResultCallback {
  final MobileTextWatcher parent;

  MobileExistsCallback(MobileTextWatcher parent) {
    this.parent = parent;
  }

  public void Failure(String response) {
    // This class has no context of its own, so the toast uses the registration screen reached
    // through parent.
    ToastUtils.showToast(this.parent.activity, "获取网络数据失败");
  }

  public void Successful(String response) {
    ResponseParser responseParser = new ResponseParser(this.parent.activity);
    if (responseParser.handleResponse(response))
      try {
        // body is itself a JSON string and needs a second parse; a missing key throws
        // JSONException, which is printed and ends the handling.
        String body = (new JSONObject(response)).getString("body");
        String exists = (new JSONObject(body)).getString("exists");
        if (exists.equals("1")) {
          (new AlertDialogBuilder(this.parent.activity)).builder()
                  .setTitle("注册提示")
                  .setMessage("你的手机已被使用，可以直接登录")
                  .setPositiveButton("登录", new RegisterLoginClickListener(this))
                  .setNegativeButton("取消", new RegisterCancelClickListener(this)).show();
        } else if (exists.equals("0")) {
        }
      } catch (JSONException jSONException) {
        jSONException.printStackTrace();
      }
  }
}
