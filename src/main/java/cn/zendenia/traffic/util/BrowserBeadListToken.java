package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyBrowserBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries LinkedList<MyBrowserBead> generic type to Gson past type erasure.
 */
class BrowserBeadListToken extends TypeToken<LinkedList<MyBrowserBead>> {

}
