/*
 * Gson type token that keeps LinkedList<MyTrafficLisetBead> for parseTrafficList deserialization.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyTrafficLisetBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class TrafficListToken extends TypeToken<LinkedList<MyTrafficLisetBead>> {
}
