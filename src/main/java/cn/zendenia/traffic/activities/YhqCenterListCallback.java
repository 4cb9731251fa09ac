/*
 * Finishes one load of the coupon centre list: success hands the raw reply to showCoupons, failure
 * steps page back unless it is 1; both re-enable loading more.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.listeners.ResultCallback;

class YhqCenterListCallback implements ResultCallback {
	final Activity_yhqCenter center;
	
	YhqCenterListCallback (Activity_yhqCenter center){
		this.center = center;
	}

	@Override
	public void Failure(String reason) {
		LogUtil.logError("优惠券中心List获取失败：" + reason);
		if (center.page != 1) {
			center.page--;
		}
		center.canLoadMore = true;
		center.finishLoading();
	}

	@Override
	public void Successful(String res) {
		center.showCoupons(res);
		center.canLoadMore = true;
		center.finishLoading();
	}}
