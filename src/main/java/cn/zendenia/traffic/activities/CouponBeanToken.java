package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.bin.MyCouponBead;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps MyCouponBead as the target type for Gson deserialization.
 */
class CouponBeanToken extends TypeToken<MyCouponBead> {
	final CouponResponseHandler handler;

	CouponBeanToken(CouponResponseHandler responseHandler) {
		handler = responseHandler;
	}
}
