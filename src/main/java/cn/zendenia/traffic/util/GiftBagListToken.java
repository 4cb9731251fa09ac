/*
 * Gson type token giving parseGiftBagList its LinkedList<MyGiftBagBin> element type.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyGiftBagBin;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class GiftBagListToken extends TypeToken<LinkedList<MyGiftBagBin>> {
}
