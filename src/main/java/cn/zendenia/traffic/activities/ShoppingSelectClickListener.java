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
		// mallIndex holds the clicked position only long enough to highlight it, then is
		// overwritten with the merchant id.
		activity.mallIndex = i;
		activity.chooseAdapter.setSelectedChosse(activity.mallIndex);
		MyShopMerchantsBead bean = activity.merchants.get(i);
		activity.mallIndex = bean.getId();
	}
}
