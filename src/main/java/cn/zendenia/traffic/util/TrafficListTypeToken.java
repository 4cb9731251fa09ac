/*
 * Captures the generic type LinkedList<MyTrafficDetailsBin> so Gson can rebuild saved traffic
 * lists.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyTrafficDetailsBin;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class TrafficListTypeToken extends TypeToken<LinkedList<MyTrafficDetailsBin>> {
}
