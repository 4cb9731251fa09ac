/*
 * Lists mall goods with a title and an image loaded from the goods' img URL, using a fixed item
 * layout.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyShoppinListBaen;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城商品列表
 */
public class MyShoppingListAdaptet extends CommonAdapter<MyShoppinListBaen> {

	public MyShoppingListAdaptet(Context context, List<MyShoppinListBaen> listDatas) {
		// The layout is set here, so callers pass only context and data.
		super(context, listDatas, R.layout.item_myshopping_list);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MyShoppinListBaen goods = listDatas.get(position);
		TextView titleField = viewHolder.getView(R.id.item_title);
		ImageView imageField = viewHolder.getView(R.id.item_img1);
		titleField.setText(goods.getTitle());
		// Loading is left to the shared Universal Image Loader instance, which must be initialised
		// beforehand.
		ImageLoader.getInstance().displayImage(goods.getImg(), imageField);
	}
}
