package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyHelpManualBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries LinkedList<MyHelpManualBead> generic type to Gson past type erasure.
 */
class HelpManualBeadListToken extends TypeToken<LinkedList<MyHelpManualBead>> {

}
