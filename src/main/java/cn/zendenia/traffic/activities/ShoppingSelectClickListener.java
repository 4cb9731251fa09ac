package cn.zendenia.traffic.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.bin.MyShopMerchantsBead;

class ShoppingSelectClickListener implements AdapterView.OnItemClickListener {
	final MyShopping activity;

	ShoppingSelectClickListener(MyShopping activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// MallIndex holds the clicked position only long enough to highlight it, then is
		// overwritten with the merchant id.
		activity.MallIndex = i;
		activity.myShoppingChosseAdaptet.setSelectedChosse(activity.MallIndex);
		MyShopMerchantsBead bean = activity.listShopBeans.get(i);
		activity.MallIndex = bean.getId();
	}
}
