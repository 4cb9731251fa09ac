/*
 * Gson type token that lets parsePrepaidRecordsList deserialize body into
 * LinkedList<MyPrepaidRecordsBin>.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class PrepaidRecordsListToken extends TypeToken<LinkedList<MyPrepaidRecordsBin>> {
}
