/*
 * Shows how many people have been shared with. The count is read from the reply's body field,
 * which holds JSON as a string.
 */
package cn.zendenia.traffic.activities;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.util.ResponseParser;

class ShareCountCallback implements ResultCallback {
	final MyShare activity;

	ShareCountCallback(MyShare activity) {
		this.activity = activity;
	}

	/**
	 * A failed request leaves the count text untouched.
	 */
	@Override
	public void Failure(String s) {
	}

	@Override
	public void Successful(final String s) {
		LogUtil.logError("分享人数" + s);
		ResponseParser parser = new ResponseParser(activity);

		if (parser.handleResponse(s)) {
			try {
				// body is itself a JSON string, so it is parsed a second time to reach count. A
				// missing key throws JSONException and leaves the text unchanged.
				String body = new JSONObject(s).getString("body");
				String count = new JSONObject(body).getString("count");
				activity.shareCountText.setText("已成功分享" + count + "人");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
