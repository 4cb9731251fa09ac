package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyTrafficBiBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries LinkedList<MyTrafficBiBead> generic type to Gson past type erasure.
 */
class TrafficBiBeadListToken extends TypeToken<LinkedList<MyTrafficBiBead>> {

}
