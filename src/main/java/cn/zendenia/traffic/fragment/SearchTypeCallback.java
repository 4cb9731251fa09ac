/*
 * Acts on the detail request for one category type. A successful response opens the page it names,
 * and any other response opens MyFunctionTheDevelopment with a title chosen by type. Request
 * failures are only logged.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.util.Log;

import cn.zendenia.traffic.activities.MyFunctionTheDevelopment;
import cn.zendenia.traffic.activities.MyWebViewUrl;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.util.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

class SearchTypeCallback implements ResultCallback {

	final MySearch owner;

	/**
	 * The category type as a string, e.g. "4"; it is read only when the response is not a success.
	 */
	private final String type;

	SearchTypeCallback(MySearch owner, String type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void Failure(String error) {
		Log.e("请求失败", error);
	}

	@Override
	public void Successful(String info) {
		LogUtil.logError("data" + info);
		ResponseParser responseParser = new ResponseParser(owner.getActivity());
		if (responseParser.isSuccess(info)) {
			try {
				JSONObject json = new JSONObject(info);
				// The body field holds JSON text rather than an object, so it is parsed a second
				// time to reach uri.
				String body = json.getString("body");
				JSONObject json2 = new JSONObject(body);
				String url = json2.getString("uri");
				Intent intent = new Intent();
				intent.setClass(owner.getActivity(), MyWebViewUrl.class);
				intent.putExtra("url", url);
				owner.startActivity(intent);
			} catch (JSONException e) {
				// A malformed body is only logged, and no screen opens.
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(owner.getActivity(),
					MyFunctionTheDevelopment.class);
			// Types other than 4, 5, 6, 8 and 9 open the page without an ititle extra.
			if (type.equals("4")) {
				intent.putExtra("ititle", "校园");
			}
			if (type.equals("5")) {
				intent.putExtra("ititle", "公益");
			}
			if (type.equals("6")) {
				intent.putExtra("ititle", "读书");
			}
			if (type.equals("8")) {
				intent.putExtra("ititle", "电影");
			}
			if (type.equals("9")) {
				intent.putExtra("ititle", "购票");
			}
			owner.startActivity(intent);
		}
	}
}
