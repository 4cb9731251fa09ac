package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MuPublicWelfareBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * 公益列表
 *
 */
class PublicWelfareListToken extends TypeToken<LinkedList<MuPublicWelfareBead>>{

}
