/*
 * Callback for the coupon-center image request. A failure is logged. A success logs the response,
 * writes it to the "yhqtitle" file and passes it to Activity_yhqCenter.loadGridCoupons.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.listeners.ResultCallback;

class YhqCenterImgCallback implements ResultCallback {
    final Activity_yhqCenter center;

    YhqCenterImgCallback(Activity_yhqCenter center) {
        this.center = center;
    }

    @Override
    public void Failure(String message) {
        LogUtil.logError("优惠券中心img获取失败："+message);
    }

    @Override
    public void Successful(String message) {
        LogUtil.logError("优惠券中心img"+message);
        FileUtil.writeFile("yhqtitle",message);
        center.loadGridCoupons(message);
    }
}
