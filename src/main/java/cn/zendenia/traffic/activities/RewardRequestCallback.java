/*
 * Handles the reply to the free-traffic reward request on MyWebViewTrafficUrl. When state is "1"
 * and body is not empty, the body is parsed as JSON. Its rewardTime and haveNext values, today's
 * date and an isFirstReward of false are saved to the "config" preferences. A dialog that cannot
 * be cancelled then shows the gift name. Any other state logs the server's message. A JSON error
 * before commit is printed and leaves the preferences unchanged.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.DateUtils;

class RewardRequestCallback implements ResultCallback {
	final MyWebViewTrafficUrl page;

	RewardRequestCallback(MyWebViewTrafficUrl trafficPage) {
		page = trafficPage;
	}

	@Override
	public void Failure(String response) {
		LogUtil.logError("送流量请求联网失败:" + response);
	}

	@Override
	public void Successful(String response) {
		LogUtil.logError("送流量请求成功:" + response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("state").equals("1")) {
				String giftName;
				String body = jsonObject.getString("body");
				if (!TextUtils.isEmpty(body)) {
					JSONObject jsonObject2 = new JSONObject(body);
					SharedPreferences.Editor editor = page
							.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
					editor.putString("rewardDate",
							DateUtils.formatNow("yyyy-MM-dd"));
					editor.putInt("rewardTime",
							jsonObject2.getInt("rewardTime"));
					editor.putBoolean("haveNext",
							jsonObject2.getBoolean("haveNext"));
					editor.putBoolean("isFirstReward", false);
					// commit writes the values before the dialog is built, so the saved reward
					// state is in place even if the user never taps the button.
					editor.commit();
					giftName = jsonObject2.getString("gift");
					LogUtil.logError("奖品：" + giftName);
					AlertDialogBuilder builder = new AlertDialogBuilder(
							page).builder()
							.setTitle("流量快讯").setMessage("恭喜您通过【流量汇送流量】活动获得：" + giftName)
							.setCancelable(false)
							.setPositiveButton("领取", new RewardDialogOkListener(this));
					if (!builder.isShowing()) {
						builder.show();
					}
				}

			} else {
				LogUtil.logError("送流量请求返回失败:"
						+ jsonObject.getString("message"));
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}
}
