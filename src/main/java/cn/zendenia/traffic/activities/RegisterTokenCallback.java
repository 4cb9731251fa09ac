/*
 * Handles the registration reply. When the response is accepted, it clears the ACache store, saves
 * the parsed token and asks the activity for share data.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ACache;
import cn.zendenia.traffic.util.ResponseParser;

class RegisterTokenCallback implements ResultCallback {
	final MySharRegistered activity;

	RegisterTokenCallback(MySharRegistered activity) {
		this.activity = activity;
	}

	@Override
	public void Failure(String s) {
		Log.e("注册失败：", s);
	}

	@Override
	public void Successful(final String s) {
		Log.e("注册Token", s);
		try {
			ResponseParser parser = new ResponseParser(activity);
			if (parser.handleResponseWithDialog(s,1)) {
				// Any exception in these steps is printed and stops the ones after it, so
				// requestShareData runs only once the token has been saved.
				ACache.get(activity).clear();

				String token = parser.parseToken(s);
				activity.userHelper.saveToken(token);
				activity.requestShareData();
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
}
