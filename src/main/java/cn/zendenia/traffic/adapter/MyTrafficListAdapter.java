/*
 * Shows the ranking with a place number taken from the row position, the name and the amount.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyTrafficLisetBead;

import java.util.List;

/**
 * 流量汇排行榜：名次、昵称、获币
 */
public class MyTrafficListAdapter extends CommonAdapter<MyTrafficLisetBead> {

	public MyTrafficListAdapter(Context context, List<MyTrafficLisetBead> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MyTrafficLisetBead bead = listDatas.get(position);
		TextView rankField = viewHolder.getView(R.id.traffic_list_rank);
		TextView nameField = viewHolder.getView(R.id.traffic_list_name);
		TextView amountField = viewHolder.getView(R.id.traffic_list_amount);
		// Place is position plus one, so row 0 shows "1"; the list must already be in rank order.
		rankField.setText((position + 1) + "");
		nameField.setText(bead.getName());
		// The amount is printed bare with no unit.
		amountField.setText(bead.getAmount() + "");
	}
}
