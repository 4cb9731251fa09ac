/*
 * Receives a MyExchangeNot page result. Success passes the response to loadRecords; failure logs
 * it, steps page back, stops loading and shows a toast. Both paths set loading to true.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class ExchangeNotCallback implements ResultCallback {
	final MyExchangeNot fragment;

	ExchangeNotCallback(MyExchangeNot not) {
		this.fragment = not;
	}

	public void Failure(String failure) {
		Log.e("兑换记录失败： ", failure);
		this.fragment.loading = true;
		// Only a load-more page is rolled back, e.g. failed page 2 becomes 1; a failed first page
		// stays at 1.
		if (this.fragment.page != 1) {
			this.fragment.page -= 1;
		}
		this.fragment.stopLoading();
		ToastUtils.showToast(this.fragment.getActivity(),
				"获取网络数据失败");
	}

	@Override
	public void Successful(String result) {
		Log.e("兑换记录： ", result);
		this.fragment.loadRecords(result);
		this.fragment.loading = true;
	}
}
