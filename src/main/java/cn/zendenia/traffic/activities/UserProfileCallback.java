/*
 * Finishes registration once the profile reply arrives. An accepted reply is parsed into a
 * MyUserTable and saved; then checkPayPasswordAndExit gets whether a pay key exists, a success
 * toast appears and the popup gift is sent with argument 1.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.PopupManager;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class UserProfileCallback implements ResultCallback {
  final MyRegistHome activity;
  UserProfileCallback(MyRegistHome activity) {
    this.activity = activity;
  }

  public void Failure(String response) {
    Log.e("获取用户资料成功：", response);
  }

  public void Successful(String response) {
    Log.e("获取用户资料成功：", response);
    ResponseParser responseParser = new ResponseParser(this.activity);
    if (responseParser.handleResponseWithDialog(response, 1))
      try {
        // A parse or save exception skips every later step, including the success toast and the
        // gift; it is only printed.
        MyUserTable myUserTable = responseParser.parseUserTable(response);
        this.activity.userManager.saveUserTable(myUserTable);
        this.activity.checkPayPasswordAndExit(this.activity.userManager.hasPayKey());
        ToastUtils.showToast(this.activity, "注册成功");
        PopupManager.sendPopupGift(this.activity, 1);
      } catch (Exception exception) {
        exception.printStackTrace();
      }
  }
}
