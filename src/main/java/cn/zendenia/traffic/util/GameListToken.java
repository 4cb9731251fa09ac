package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyGameBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * 游戏列表类型
 *
 */
class GameListToken extends TypeToken<LinkedList<MyGameBead>>{
}
