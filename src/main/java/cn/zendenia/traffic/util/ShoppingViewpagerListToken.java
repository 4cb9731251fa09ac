/*
 * Gson type token that keeps LinkedList<MyShoppingViewpagerBaed> for parseShoppingViewpagerList at
 * runtime.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyShoppingViewpagerBaed;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class ShoppingViewpagerListToken extends TypeToken<LinkedList<MyShoppingViewpagerBaed>> {

}
