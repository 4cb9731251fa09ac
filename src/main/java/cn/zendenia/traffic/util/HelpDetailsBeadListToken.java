package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyHelpDetailsBin;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries LinkedList<MyHelpDetailsBin> generic type to Gson past type erasure.
 */
class HelpDetailsBeadListToken extends TypeToken<LinkedList<MyHelpDetailsBin>> {

}
