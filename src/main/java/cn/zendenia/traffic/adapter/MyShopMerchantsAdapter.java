/*
 * Fills the shopping grid cells with each mall's name and logo, using a fixed item layout.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyShopMerchantsBead;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 购物页的商城格子（商城标志和名称）
 */
public class MyShopMerchantsAdapter extends CommonAdapter<MyShopMerchantsBead> {

	public MyShopMerchantsAdapter(Context context, List<MyShopMerchantsBead> listDatas) {
		// The layout is fixed here, unlike the adapters that take it as an argument.
		super(context, listDatas, R.layout.item_shopping_gridview);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MyShopMerchantsBead merchant = listDatas.get(position);
		TextView nameField = viewHolder.getView(R.id.merchants);
		ImageView logoField = viewHolder.getView(R.id.merchants_logo);
		nameField.setText(merchant.getName());
		// The logo URL is loaded through the shared Universal Image Loader instance into the
		// cell's image view.
		ImageLoader.getInstance().displayImage(merchant.getLogo(), logoField);
	}
}
