/*
 * Gson type token giving parseSearchList its LinkedList<MySearchBean> element type.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MySearchBean;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class SearchListToken  extends TypeToken<LinkedList<MySearchBean>>{
}
