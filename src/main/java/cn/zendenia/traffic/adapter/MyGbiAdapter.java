/*
 * Binds each G币 record to a row: the title, the timestamp formatted to the minute, and the amount
 * scaled down from hundredths with a sign chosen by signMode rather than by the record.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyGbiBin;
import cn.zendenia.traffic.util.DateUtils;

import java.util.List;

/**
 * G币收支明细
 */
public class MyGbiAdapter extends CommonAdapter<MyGbiBin> {
	/**
	 * 0 收入 (+), 1 支出 (-)
	 */
	private int signMode = 0;

	public MyGbiAdapter(Context context, List<MyGbiBin> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MyGbiBin bin = listDatas.get(position);
		TextView titleField = viewHolder.getView(R.id.gbi_item_title);
		TextView dateField = viewHolder.getView(R.id.gbi_item_date);
		TextView coinField = viewHolder.getView(R.id.gbi_item_coin);
		titleField.setText(bin.getTitle());
		dateField.setText(DateUtils.formatTimestamp(bin.getDate(), "yyyy-MM-dd HH:mm"));
		// The amount is joined as a double, so coin 1250 with signMode 0 shows "+12.5" and 1200
		// shows "+12.0"; any signMode other than 0 gives "-".
		coinField.setText((signMode == 0 ? "+" : "-") + bin.getCoin() / 100.0);
	}

	/**
	 * Only affects rows bound after the call; nothing is redrawn here.
	 */
	public void setSignMode(int signMode) {
		this.signMode = signMode;
	}
}
