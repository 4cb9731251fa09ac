/*
 * Lists malls by name for order submission and marks one row as selected, the index held in
 * selected.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyShopMerchantsBead;

import java.util.List;

/**
 * 提交订单时选择在哪个商城购买，选中的一项高亮
 */
public class MyShoppingChosseAdaptet extends CommonAdapter<MyShopMerchantsBead> {

	/**
	 * -1 matches no position, so no row is highlighted until a choice is made.
	 */
	private int selected = -1;

	public MyShoppingChosseAdaptet(Context context, List<MyShopMerchantsBead> listDatas) {
		super(context, listDatas, R.layout.item_shopping_chose);
	}

	public void setSelectedChosse(int position) {
		selected = position;
		// Rebinds every row so the old highlight clears and the new one shows.
		notifyDataSetChanged();
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		TextView nameField = viewHolder.getView(R.id.text_chosse);
		nameField.setText(listDatas.get(position).getName());
		// Uses the view's selected state, so the highlight comes from the layout's selector
		// drawables.
		nameField.setSelected(position == selected);
	}
}
