/*
 * Fills the shopping list from a reply parsed for the given type. It also caches the raw reply
 * under a key that includes the type.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.adapter.MyShoppingListAdaptet;
import cn.zendenia.traffic.listeners.ResultCallback;

class ShoppingListCallback implements ResultCallback {
	final MyShoppingList activity;

	private final int type;

	ShoppingListCallback(MyShoppingList activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void Failure(String s) {
		Log.e("数据请求失败",s);
	}

	@Override
	public void Successful(final String s) {
		Log.e("购物列表数据请求成功",s);
		// listdatas is replaced even by a null or empty result. The adapter and cache change only
		// when items exist, so the previous adapter stays on screen.
		activity.listdatas = activity.parseItems(s, type);

		if (activity.listdatas != null && activity.listdatas.size() > 0) {
			MyShoppingListAdaptet adaptet = new MyShoppingListAdaptet(activity, activity.listdatas);
			activity.listView.setAdapter(adaptet);
			// For type 2, for example, the cache key is MyShoppingList2.
			activity.app.putCache("MyShoppingList" + type, s);
		}
	}
}
