package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyGbiBin;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries LinkedList<MyGbiBin> generic type to Gson past type erasure.
 */
class GbiBeadListToken extends TypeToken<LinkedList<MyGbiBin>> {

}
