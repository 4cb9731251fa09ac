/*
 * Binds each game top-up record to its row: game and server name, build date as month, day and
 * time, order status label, and amount.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyGameBead;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.DisplayLabels;

import java.util.List;

/**
 * 游戏充值记录
 */
public class MyGameAdapter extends CommonAdapter<MyGameBead> {

	public MyGameAdapter(Context context, List<MyGameBead> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		// The amount is divided by 100.0 before 元 is appended, so 1050 shows as 10.5元 and 1000 as
		// 10.0元.
		MyGameBead bead = listDatas.get(position);
		((TextView) viewHolder.getView(R.id.mymoonlist24)).setText(bead.getGamename() + " " + bead.getServername());
		((TextView) viewHolder.getView(R.id.record_date)).setText(DateUtils.formatTimestamp(bead.getBuild_date(), "MM月dd日 HH:mm:ss"));
		((TextView) viewHolder.getView(R.id.record_order)).setText(DisplayLabels.orderStatusName(bead.getState()));
		((TextView) viewHolder.getView(R.id.record_pay)).setText(bead.getMoney() / 100.0 + "元");
	}
}
