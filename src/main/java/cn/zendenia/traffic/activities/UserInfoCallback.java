package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.PopupManager;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class UserInfoCallback implements ResultCallback {
	final MySharRegistered activity;

	UserInfoCallback(MySharRegistered activity) {
		this.activity = activity;
	}

	@Override
	public void Failure(String s) {
		Log.e("获取用户资料成功：", s);
	}

	@Override
	public void Successful(final String s) {
		Log.e("获取用户资料成功：", s);
		ResponseParser parser = new ResponseParser(activity);
		// saveUserTable must run before checkPayPassword, because the pay key is read back from
		// userHelper.
		// Any exception skips the toast and the gift popup.
		if (parser.handleResponseWithDialog(s,1)) {
			try {
				MyUserTable item = parser.parseUserTable(s);
				activity.userHelper.saveUserTable(item);
				activity.checkPayPassword(activity.userHelper.hasPayKey());
				ToastUtils.showToast(activity, "注册成功");
				PopupManager.sendPopupGift(activity, 1);
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
	}
}
