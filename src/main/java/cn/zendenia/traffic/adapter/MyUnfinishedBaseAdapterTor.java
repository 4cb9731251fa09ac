/*
 * Adapter that turns each prepaid record into one list row and reuses rows through a holder stored
 * as the row's tag. getView fills the row's text views with labels from string resources joined to
 * values by Html.fromHtml non-breaking spaces. Timestamps go through DateUtils, and pay type and
 * state go through DisplayLabels. On first inflation the name view's default text colours are
 * saved as its tag, so a reused row can be put back to normal after showing the grey colour used
 * when the record's view flag is 1.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.DisplayLabels;
import cn.zendenia.traffic.bin.MyPrepaidRecordsBin;

import java.util.List;
import java.util.Map;

public class MyUnfinishedBaseAdapterTor extends BaseAdapter {
	private Context context;

	private List<MyPrepaidRecordsBin> list;
	/**
	 * Holder of the row bound most recently; getView reassigns it on every call before using it.
	 */
	private MyUnfinishedBaseAdapterTorViewHolder holder;

	public MyUnfinishedBaseAdapterTor(Context context,
			List<MyPrepaidRecordsBin> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyPrepaidRecordsBin bin = list.get(position);

		// A null convertView means a new row: inflate it once, look up each child by id, and keep
		// the holder as the row's tag so later calls skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_prepaid_unfinished,
					null);
			holder = new MyUnfinishedBaseAdapterTorViewHolder();
			holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
			holder.button1 = (Button) convertView.findViewById(R.id.button1);
			holder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
			// Saves the layout's own ColorStateList so the else branch below can restore it on a
			// recycled row.
			holder.textview1.setTag(holder.textview1.getTextColors());
			holder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
			holder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
			holder.textview4 = (TextView) convertView.findViewById(R.id.textview4);
			holder.textview5 = (TextView) convertView.findViewById(R.id.textview5);
			holder.textview6 = (TextView) convertView.findViewById(R.id.textview6);
			holder.textview7 = (TextView) convertView.findViewById(R.id.textview7);
			holder.textview8 = (TextView) convertView.findViewById(R.id.textview8);
			holder.textview9 = (TextView) convertView.findViewById(R.id.textview9);
			holder.textview10 = (TextView) convertView.findViewById(R.id.textview10);
			convertView.setTag(holder);
		} else {
			holder = (MyUnfinishedBaseAdapterTorViewHolder) convertView
					.getTag();
		}
		// Every row hides this block, whatever the record holds.
		holder.linearLayout1.setVisibility(View.GONE);

		// Html.fromHtml renders the &nbsp; entities as non-breaking spaces between the label and
		// the value.
		holder.textview7.setText(Html.fromHtml(context.getString(R.string.pm)
				+ "&nbsp;"
				+ DisplayLabels.payMethodName(bin.getPay_type())));
		holder.textview8.setText(Html.fromHtml(context
				.getString(R.string.pay_time)
				+ "&nbsp;"
				+ DateUtils.formatTimestamp(bin.getPay_date(),
						"yyyy-MM-dd HH:mm:ss")));
		// Both branches are needed because a recycled row may still carry the grey colour from the
		// record it showed before.
		if (bin.getView() == 1) {
			holder.textview1.setTextColor(Color.parseColor("#404040"));
		} else {
			holder.textview1.setTextColor((ColorStateList) holder.textview1.getTag());
		}
		holder.textview1.setText(bin.getName());
		// The build date is formatted with the same pattern that is passed to formatRelativeTime
		// as its second argument.
		holder.textview2.setText(DateUtils
				.formatRelativeTime(DateUtils.formatTimestamp(
						bin.getBuild_date(), "MM月dd日 HH:mm:ss"),
						"MM月dd日 HH:mm:ss"));
		holder.textview3.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;"
				+ context.getString(R.string.my_sn) + "&nbsp;" + bin.getSn()));
		holder.textview4.setText(Html.fromHtml(context
				.getString(R.string.my_mobile)
				+ "&nbsp;"
				+ bin.getMobile()));
		// Division binds before string concatenation, so money 1250 and coin 300 display as
		// "12.5(3.0G币)".
		holder.textview5.setText(Html
				.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
						+ context.getString(R.string.my_money)
						+ "&nbsp;"
						+ bin.getMoney()
						/ 100.0 + "(" + bin.getCoin() / 100.0 + "G币)"));
		holder.textview6.setText(Html.fromHtml(context
				.getString(R.string.order)
				+ "&nbsp;"
				+ DateUtils.formatTimestamp(bin.getBuild_date(),
						"yyyy-MM-dd HH:mm:ss")));
		holder.textview9.setText(Html.fromHtml(context.getString(R.string.state)
				+ "&nbsp;"
				+ DisplayLabels.orderStatusName(bin.getState())));
		holder.textview10.setText(Html.fromHtml(context
				.getString(R.string.operator)
				+ "&nbsp;"
				+ bin.getOperators()));
		// The button shows the same status name as textview9.
		holder.button1.setText(DisplayLabels.orderStatusName(bin.getState()));

		return convertView;
	}

	private Map<Integer, Boolean> map;

	public void setUpdateCallback(Map<Integer, Boolean> callback) {
		this.map = callback;
	}

}
