/*
 * Reports an order submission with a toast. A failure always shows a toast, while success shows
 * one only when the parser accepts the reply.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class OrderSubmitCallback implements ResultCallback {
	final MyShopping activity;

	OrderSubmitCallback(MyShopping activity) {
		this.activity = activity;
	}

	@Override
	public void Failure(String s) {
		ToastUtils.showToast(activity, "提交订单失败");
	}

	@Override
	public void Successful(final String s) {
		ResponseParser parser = new ResponseParser(activity);
		// Mode 0 is passed here, while the registration callbacks pass 1.
		if (parser.handleResponseWithDialog(s, 0)) {
			ToastUtils.showToast(activity, "提交订单成功");
		}
	}
}
