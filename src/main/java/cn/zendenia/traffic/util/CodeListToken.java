/*
 * Gson type token that fixes LinkedList<MyCodeBead> as the target type for parseCodeList.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyCodeBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class CodeListToken extends TypeToken<LinkedList<MyCodeBead>> {

}
