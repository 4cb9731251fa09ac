/*
 * Receives a MyIncomeGb page result. Success passes the response to loadRecords; failure shows a
 * toast, steps pageIndex back and stops loading. Both paths set isReady to true.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class IncomeGbCallback implements ResultCallback {
	final MyIncomeGb fragment;

	IncomeGbCallback(MyIncomeGb gb) {
		this.fragment = gb;
	}

	public void Failure(String result) {
		ToastUtils.showToast(this.fragment.getActivity(),
				"获取网络数据失败");
		// Roll back only a load-more page, e.g. a failed page 4 returns pageIndex to 3; page 1
		// stays 1.
		if (this.fragment.pageIndex != 1) {
			this.fragment.pageIndex -= 1;
		}
		this.fragment.stopLoading();
		this.fragment.isReady = true;
	}

	@Override
	public void Successful(String result) {
		Log.e("收入G币：", result);
		this.fragment.loadRecords(result);
		this.fragment.isReady = true;
	}
}
