/*
 * Logs the verification-code reply and shows a wait toast when the parser accepts it with mode 1.
 * Failures are only logged and show the user nothing.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class RegisterCodeCallback implements ResultCallback {
	final MySharRegistered activity;

	RegisterCodeCallback(MySharRegistered activity) {
		this.activity = activity;
	}

	@Override
	public void Failure(String s) {
		Log.e("验证码返回失败：", s);
	}

	@Override
	public void Successful(final String s) {
		Log.e("验证码返回成功：", s);
		ResponseParser parser = new ResponseParser(activity);
		if (parser.handleResponseWithDialog(s,1)) {
			ToastUtils.showToast(activity, "请稍等");

		}
	}
}
