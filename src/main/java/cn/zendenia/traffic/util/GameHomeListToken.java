package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyGameHomeBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * 游戏首页列表类型
 *
 */
class GameHomeListToken extends TypeToken<LinkedList<MyGameHomeBead>>{

}
