/*
 * A Gson TypeToken for MyCouponBead that also holds the CouponClaimCallback it was built with.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.bin.MyCouponBead;

import com.google.gson.reflect.TypeToken;

class CouponBeanToken extends TypeToken<MyCouponBead> {
	final CouponClaimCallback handler;

	CouponBeanToken(CouponClaimCallback responseHandler) {
		handler = responseHandler;
	}
}
