package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.PopupManager;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class UserInfoResponseHandler implements ResultCallback {
    final MyLog activity;

    UserInfoResponseHandler(MyLog activity) {
        this.activity = activity;
    }

    @Override
    public void Failure(String message) {
        Log.e("获取用户信息  token  失败", message);
        ToastUtils.showToast(this.activity, "登录失败");
    }

    @Override
    public void Successful(String response) {
        Log.e("登录用户信息信息：", response);
        ResponseParser parser = new ResponseParser(this.activity);
        if (parser.handleResponseWithDialog(response, 1)) {
            try {
                // The user is saved first and then read back, so checkPayPassword gets what
                // userHelper returns rather than the parsed object.
                this.activity.userHelper.saveUserTable(parser.parseUserTable(response));
                this.activity.checkPayPassword(this.activity.userHelper.hasPayKey());
                // The toast and gift popup come only after checkPayPassword returns. An exception in any
                // earlier step skips them.
                ToastUtils.showToast(this.activity, "登录成功");
                PopupManager.sendPopupGift(this.activity, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
