/*
 * Binds each 流量币 record to a row: the title, the timestamp to the minute, and the raw count with a
 * sign from signMode and a unit suffix.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyTrafficBiBead;
import cn.zendenia.traffic.util.DateUtils;

import java.util.List;

/**
 * 流量币收支明细
 */
public class MyTrafficGbiAdapter extends CommonAdapter<MyTrafficBiBead> {
	/**
	 * 0 收入 (+), 1 支出 (-)
	 */
	private int signMode = 0;

	public MyTrafficGbiAdapter(Context context, List<MyTrafficBiBead> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MyTrafficBiBead bead = listDatas.get(position);
		TextView titleField = viewHolder.getView(R.id.gbi_item_title);
		TextView dateField = viewHolder.getView(R.id.gbi_item_date);
		TextView coinField = viewHolder.getView(R.id.gbi_item_coin);
		titleField.setText(bead.getTitle());
		dateField.setText(DateUtils.formatTimestamp(bead.getDate(), "yyyy-MM-dd HH:mm"));
		// Unlike the G币 list the count is not scaled, so coin 30 with signMode 1 shows "-30枚".
		coinField.setText((signMode == 0 ? "+" : "-") + bead.getCoin() + "枚");
	}

	/**
	 * Affects rows bound after the call; nothing is redrawn here.
	 */
	public void setSignMode(int signMode) {
		this.signMode = signMode;
	}
}
