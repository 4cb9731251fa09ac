/*
 * Routes a tap on a merchant. A merchant with a URL opens in the shopping web view, with the URL
 * passed as the url extra through the activity's shared objectMap. A merchant without one opens
 * the shopping list screen instead.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.bin.MyShopMerchantsBead;
import cn.zendenia.traffic.util.ActivityNavigator;

class ShoppingItemClickListener implements AdapterView.OnItemClickListener {
	final MyShopping activity;

	ShoppingItemClickListener(MyShopping activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Clicks are ignored while listShopBeans is null or empty. The position indexes listShopBeans
		// directly, so the list must match the adapter's order.
		if (activity.listShopBeans != null && activity.listShopBeans.size() > 0) {
			MyShopMerchantsBead bean = activity.listShopBeans.get(i);

			if (!TextUtils.isEmpty(bean.getUrl())) {
				// objectMap lives on the activity and is reused, so it is cleared first; the only
				// extra passed is then the url.
				activity.objectMap.clear();
				activity.objectMap.put("url", bean.getUrl());
				ActivityNavigator.startActivityWithExtras(activity.activity, MyShoppingWebView.class, activity.objectMap);
			} else {
				// Without a URL, the list screen receives the merchant's id and name as intent
				// extras.
				Intent intent = new Intent();
				intent.setClass(activity, MyShoppingList.class);
				intent.putExtra("id", bean.getId());
				intent.putExtra("name", bean.getName());
				activity.startActivity(intent);
			}
		}
	}
}
