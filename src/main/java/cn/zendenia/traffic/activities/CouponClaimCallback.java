/*
 * Handles the server reply to a coupon claim on Activity_yhqInfo. A failed request is logged and
 * toasted. An accepted reply replaces the page's coupon and binds it again.
 */
package cn.zendenia.traffic.activities;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

/**
 * 领取优惠劵: the reply body is the claimed coupon, with its code, shown again on the page.
 */
class CouponClaimCallback implements ResultCallback {
    final Activity_yhqInfo activity;

    CouponClaimCallback(Activity_yhqInfo info) {
        activity = info;
    }

    @Override
    public void Failure(String reason) {
        LogUtil.logError("优惠券领取失败：" + reason);
        ToastUtils.showToast(activity, "获取网络数据失败");
    }

    @Override
    public void Successful(String result) {
        if (new ResponseParser(activity).handleResponse(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // getString returns the body as JSON text even when it is a nested object, and
                // Gson decodes that text with the type CouponBeanToken supplies.
                activity.coupon = new Gson().fromJson(json.getString("body"), new CouponBeanToken(this).getType());
                // coupon is assigned before bindCoupon runs, so the page shows the claimed coupon.
                activity.bindCoupon();
                ToastUtils.showToast(activity, json.getString("message"));
            } catch (JSONException e) {
                // A missing field ends the step at that line with only a stack trace; a missing
                // message still leaves the new coupon bound.
                e.printStackTrace();
            }
        }
    }
}
