/*
 * Replaces the traffic ranking list with the parsed reply and redraws the adapter. Failures are
 * only logged.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

class TrafficRankCallback implements ResultCallback {
	final MyTrafficList activity;

	TrafficRankCallback(MyTrafficList activity) {
		this.activity = activity;
	}

	@Override
	public void Failure(String s) {
		Log.e("流量榜", s);
	}

	@Override
	public void Successful(final String s) {
		Log.e("流量榜成功", s);
		ResponseParser parser = new ResponseParser(activity);
		if (parser.handleResponse(s)) {
			try {

				// The list is cleared before parsing, so a parse exception leaves it empty while
				// the adapter is never notified.
				activity.trafficBeans.clear();
				activity.trafficBeans.addAll(parser.parseTrafficList(s));
				activity.adapter.notifyDataSetChanged();
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
	}
}
