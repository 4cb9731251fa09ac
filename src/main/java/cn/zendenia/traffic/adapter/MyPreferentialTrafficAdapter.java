/*
 * Binds MyCouponBead coupons into rows that show value, validity period and name. The colouring
 * depends on a mode set through setType: 0 styles rows as current, and any other value styles them
 * as expired.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyCouponBead;
import cn.zendenia.traffic.util.DateUtils;

import java.util.List;

/**
 * 流量优惠券布署
 * 
 * 
 */
public class MyPreferentialTrafficAdapter extends CommonAdapter<MyCouponBead> {
	/**
	 * The mode applies to every row, so one adapter shows either current or expired coupons.
	 * Change it before rows are bound.
	 */
	private int type = 0;

	public MyPreferentialTrafficAdapter(Context context,
			List<MyCouponBead> listDatas, int layoutItemId) {
		super(context, listDatas, layoutItemId);
	}

	@Override
	protected void fillData(ViewHolder viewHolder, int position) {
		MyCouponBead bead = listDatas.get(position);
		LinearLayout linearLayout = viewHolder
				.getView(R.id.layout_preferential);
		TextView worthField = viewHolder.getView(R.id.worth_field);
		TextView textYuan = viewHolder.getView(R.id.worth_number1);// 元
		TextView textField = viewHolder.getView(R.id.my_prepaid_text21);// 时间区域
		TextView ameField = viewHolder.getView(R.id.worth_name);// 名称
		TextView number = viewHolder.getView(R.id.number_itme);
		// Cleared on each bind so that a recycled row shows no leftover text.
		number.setText("");
		// The unit character is stripped because a separate view shows it; for example, a worth of
		// 50元 displays as 50.
		worthField
				.setText(bead.getWorth().replace("元", ""));
		// With both dates the field shows "start-end". With only an end date it shows "from now
		// until end". With no end date the field is cleared.
		if (!TextUtils.isEmpty(bead.getValidity_start()) && !TextUtils.isEmpty(bead.getValidity_end())) {
			textField.setText(DateUtils.formatTimestamp(
					bead.getValidity_start(), "yyyy/MM/dd")
					+ "-"
					+ DateUtils.formatTimestamp(bead.getValidity_end(),
							"yyyy/MM/dd"));

		} else {
			if(!TextUtils.isEmpty(bead.getValidity_end())){
				textField.setText("即 时 起 至  "
						+ DateUtils.formatTimestamp(bead.getValidity_end(),
								"yyyy/MM/dd"));
			} else {
				textField.setText("");
			}
		}
		ameField.setText(bead.getName());

		// Mode 0 uses the normal background with green value text. Any other mode uses the expired
		// background with light grey text.
		if (type == 0) {
			linearLayout.setBackground(mContext.getResources().getDrawable(
					R.drawable.preferential_traffic_list_item_bg));
			worthField.setTextColor(Color.parseColor("#58c01e"));
			textYuan.setTextColor(Color.parseColor("#58c01e"));

		} else {
			linearLayout.setBackground(mContext.getResources().getDrawable(
					R.drawable.preferential_traffic_list_item_bg_expire));
			worthField.setTextColor(Color.parseColor("#EAEAEA"));
			textYuan.setTextColor(Color.parseColor("#EAEAEA"));
		}
	}

	public void setType(int types) {
		this.type = types;
	}
}
