package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyMoonCakeBean;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries LinkedList<MyMoonCakeBean> generic type to Gson past type erasure.
 */
class MoonCakeBeadListToken extends TypeToken<LinkedList<MyMoonCakeBean>> {

}
