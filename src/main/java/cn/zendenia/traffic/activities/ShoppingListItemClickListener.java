/*
 * Opens a tapped shopping item's URL in the shopping web view, passing it as the url extra through
 * the activity's shared objectMap.
 */
package cn.zendenia.traffic.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.bin.MyShoppinListBaen;
import cn.zendenia.traffic.util.ActivityNavigator;

class ShoppingListItemClickListener implements AdapterView.OnItemClickListener {
	final MyShoppingList activity;

	ShoppingListItemClickListener(MyShoppingList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// A plain ListView: the position is the item index. Items without a URL do nothing.
		MyShoppinListBaen bean = activity.listdatas.get(i);
		if (!TextUtils.isEmpty(bean.getUrl())) {
			// Clearing the map first means only the url extra is passed, with no entries left over
			// from an earlier tap.
			activity.objectMap.clear();
			activity.objectMap.put("url", bean.getUrl());
			ActivityNavigator.startActivityWithExtras(activity.activity, MyShoppingWebView.class, activity.objectMap);
		}
	}
}
