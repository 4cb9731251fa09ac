/*
 * Handles the coupon request for MyYhqInvalid. Success passes the response to handleResponse,
 * while failure logs the error and finishes refreshing.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.api.LogUtil;

class YhqInvalidCallback implements ResultCallback {

	final MyYhqInvalid owner;

	YhqInvalidCallback(MyYhqInvalid owner) {
		this.owner = owner;
	}

	@Override
	public void Failure(String error) {
		LogUtil.logError("流量劵可以使用的数据获取失败：" + error);
		// A pending load-more leaves footerIdle false, so its page increment is undone.
		if (!owner.footerIdle) {
			owner.page--;
		}
		owner.finishRefresh();
		owner.setEmptyState(false);
	}

	@Override
	public void Successful(String info) {
		LogUtil.logInfo("流量劵可以使用的数据：" + info);
		owner.handleResponse(info);
	}
}
