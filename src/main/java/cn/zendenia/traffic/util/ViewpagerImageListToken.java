/*
 * Gson type token that keeps LinkedList<MyViewpagerImgeviewBin> for parseViewpagerImageList
 * deserialization.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyViewpagerImgeviewBin;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class ViewpagerImageListToken extends TypeToken<LinkedList<MyViewpagerImgeviewBin>> {
}
