package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyFlowValueBin;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries LinkedList<MyFlowValueBin> generic type to Gson past type erasure.
 */
class FlowValueBeadListToken extends TypeToken<LinkedList<MyFlowValueBin>> {

}
