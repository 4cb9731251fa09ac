/*
 * Receives a MyCompletePrepaidRecordsGame page result. Success passes it to loadRecords; failure
 * shows a toast, steps page back and stops loading. Both paths set loading to true.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class PrepaidGameCallback implements ResultCallback {
	final MyCompletePrepaidRecordsGame fragment;

	PrepaidGameCallback(MyCompletePrepaidRecordsGame game) {
		this.fragment = game;
	}

	public void Failure(String error) {
		ToastUtils.showToast(this.fragment.getActivity(),
				"获取网络数据失败");
		this.fragment.loading = true;
		// Roll back only a load-more page, e.g. a failed page 3 returns page to 2; page 1 stays 1.
		if (this.fragment.page != 1) {
			this.fragment.page -= 1;
		}
		this.fragment.stopLoading();
	}

	@Override
	public void Successful(String result) {
		Log.e("充值订单记录   完成操作：", result);
		this.fragment.loadRecords(result);
		this.fragment.loading = true;
	}

}
