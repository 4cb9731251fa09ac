/*
 * Gson type token for LinkedList<MyHomeListBlock>, which lets Gson build that generic list from
 * JSON even though type arguments are erased; it also keeps a reference to its MyHomePage.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.bin.MyHomeListBlock;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class HomeBlockListToken extends TypeToken<LinkedList<MyHomeListBlock>> {
	final MyHomePage fragment;

	HomeBlockListToken(MyHomePage page) {
		this.fragment = page;
	}
}
