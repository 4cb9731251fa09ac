/*
 * Lists flow tickets: every row shows size in MB and name, and type picks the rest, where 1 gives
 * the first size colour with an expiry day and any other value gives the second colour with a
 * state label from DisplayLabels.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.DisplayLabels;

import java.util.List;

/**
 * 流量劵：1 未使用, 2 已使用
 */
public class MyHasTrafficAdapter extends CommonAdapter<MyTicketBin> {
	/**
	 * Only 1 selects the expiry branch; it is read on each bind, so rows already drawn keep the
	 * old look until rebound.
	 */
	private int type = 1;

	public MyHasTrafficAdapter(Context context, List<MyTicketBin> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MyTicketBin ticket = listDatas.get(position);
		TextView sizeField = viewHolder.getView(R.id.ticket_item_size);
		TextView nameField = viewHolder.getView(R.id.ticket_item_name);
		TextView endField = viewHolder.getView(R.id.ticket_item_end);
		// For example size 500 shows "500M".
		sizeField.setText(ticket.getSize() + "M");
		nameField.setText(ticket.getName());
		if (type == 1) {
			sizeField.setTextColor(Color.parseColor("#58c01e"));
			endField.setText(DateUtils.formatTimestamp(ticket.getExpire(), "yyyy-MM-dd") + "到期");
		} else {
			sizeField.setTextColor(Color.parseColor("#999999"));
			// The label comes from the ticket state, not from its expiry date.
			endField.setText(DisplayLabels.trialStatusName(ticket.getState()));
		}
	}

	public void setType(int type) {
		this.type = type;
	}
}
