package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

class ShoppingMerchantCallback implements ResultCallback {
	final MyShopping activity;

	ShoppingMerchantCallback(MyShopping activity) {
		this.activity = activity;
	}

	@Override
	public void Failure(String s) {
		Log.e("购物商家数据失败了:", s);
	}

	@Override
	public void Successful(final String s) {
		ResponseParser parser = new ResponseParser(activity);
		if (parser.handleResponse(s)) {
			try {
				// The parsed list replaces listShopBeans even when it is empty. The raw reply is
				// cached and shown only when it has entries, and exceptions are logged.
				activity.listShopBeans = parser.parseShopMerchantsList(s);
				if (activity.listShopBeans.size() > 0) {
					activity.app.putCache("MyShopMerchantsAdapter", s);
					activity.showMerchants();
				}
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
	}
}
