package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyGallopBead;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries LinkedList<MyGallopBead> generic type to Gson past type erasure.
 */
class GallopBeadListToken extends TypeToken<LinkedList<MyGallopBead>> {

}
