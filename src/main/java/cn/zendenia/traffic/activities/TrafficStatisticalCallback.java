package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mobile/querycode reply: the body names the carrier's SMS number ("mobile") and the query text
 * ("content"), which the page then sends.
 */
class TrafficStatisticalCallback implements ResultCallback {
	final MyTrafficStatisticalFigure page;

	TrafficStatisticalCallback(MyTrafficStatisticalFigure figure) {
		page = figure;
	}

	@Override
	public void Failure(String response) {
		LogUtil.logError("短信自查失败:" + response);
	}

	@Override
	public void Successful(String response) {
		if (new ResponseParser(page.getActivity()).handleResponse(response)) {
			try {
				JSONObject body = new JSONObject(response).getJSONObject("body");
				page.sendSms(body.getString("mobile"), body.getString("content"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
