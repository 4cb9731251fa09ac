package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyCouponBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries LinkedList<MyCouponBead> generic type to Gson past type erasure.
 */
class CouponBeadListToken extends TypeToken<LinkedList<MyCouponBead>> {

}
