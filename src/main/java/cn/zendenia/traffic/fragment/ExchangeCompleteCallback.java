/*
 * Receives the result of a MyExchangeComplete page request. On success the response goes to
 * loadRecords; on failure a toast is shown, the page counter is stepped back and loading stops.
 * Both paths set loading back to true.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class ExchangeCompleteCallback implements ResultCallback {
	final MyExchangeComplete fragment;

	ExchangeCompleteCallback(MyExchangeComplete complete) {
		this.fragment = complete;
	}

	public void Failure(String error) {
		this.fragment.loading = true;
		ToastUtils.showToast(this.fragment.getActivity(),
				"获取网络数据失败");
		// Undo the increment from a load-more so that a retry asks for the same page, e.g. a
		// failed page 3 returns page to 2; page 1 stays 1.
		if (this.fragment.page != 1) {
			this.fragment.page -= 1;
		}
		this.fragment.stopLoading();
	}

	@Override
	public void Successful(String result) {
		Log.e("兑换记录： ", result);
		this.fragment.loadRecords(result);
		this.fragment.loading = true;
	}

}
