package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyShopMerchantsBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * 商家列表类型
 *
 */
class ShopMerchantsListToken extends TypeToken<LinkedList<MyShopMerchantsBead>>{
}
