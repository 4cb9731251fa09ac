package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyShoppinListBaen;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * 商城列表
 *
 */
class ShoppinListToken extends TypeToken<LinkedList<MyShoppinListBaen>>{

}
