/*
 * Receives the result of MyHasTraffic's ticket request. Success passes the response to
 * loadTickets; failure shows a toast, steps page back if footerReady is false, then ends the
 * refresh.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class TrafficCallback implements ResultCallback {
	final MyHasTraffic fragment;

	TrafficCallback(MyHasTraffic traffic) {
		this.fragment = traffic;
	}

	@Override
	public void Failure(String error) {
		ToastUtils.showToast(this.fragment.getActivity(),
				"获取网络数据失败");
		// A failed footer load steps page back, as an empty page does.
		if(!this.fragment.footerReady){
			this.fragment.page--;
		}
		// Runs on both kinds of failure, so the refresh indicator stops whether a header load or a
		// footer load failed.
		this.fragment.finishRefresh();
	}

	@Override
	public void Successful(String result) {
		Log.e("流量劵可以使用的数据：", result);
		this.fragment.loadTickets(result);
	}
}
