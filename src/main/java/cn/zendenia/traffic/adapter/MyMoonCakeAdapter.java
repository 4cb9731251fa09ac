/*
 * Lists MyMoonCakeBean items with their value, expiry, title and description, plus three buttons
 * per row. A mode set through getType decides whether the first two buttons are styled and
 * clickable. In mode 1 they open a warning dialog that leads to ExchangeConfirmDialog or
 * TreasureConfirmDialog for the row's bean. The third button opens MyWebViewUrl with the bean's
 * uri in every mode. One showDialog listener class routes all three buttons by view id.
 */
package cn.zendenia.traffic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.MyWebViewUrl;
import cn.zendenia.traffic.bin.MyMoonCakeBean;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.dialog.ExchangeConfirmDialog;
import cn.zendenia.traffic.dialog.TreasureConfirmDialog;
import cn.zendenia.traffic.util.DateUtils;

import java.util.List;

/**
 * 我的月饼 布署
 * 
 * 
 */
public class MyMoonCakeAdapter extends BaseAdapter {

	List<MyMoonCakeBean> list;
	/**
	 * Read on every bind. A value of 1 enables the two action buttons; any other value, including
	 * the default 0, disables them.
	 */
	private int type;
	ViewHead head;
	Context context;

	public MyMoonCakeAdapter(List<MyMoonCakeBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the mode rather than returning it. Rows already on screen only pick it up when they
	 * are bound again.
	 */
	public void getType(int type) {

		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMoonCakeBean moonCake = list.get(position);
		// Only a null convertView inflates the layout; a recycled view brings its ViewHead back
		// from its tag. Either way, head points at this row's holder afterwards.
		if (convertView == null) {
			head = new ViewHead();
			convertView = View.inflate(context, R.layout.my_mooncakemall_list2,
					null);
			head.textView = (TextView) convertView
					.findViewById(R.id.mymoonlist21);
			head.textView3 = (TextView) convertView
					.findViewById(R.id.mymoonlist23);
			head.textView4 = (TextView) convertView
					.findViewById(R.id.mymoonlist24);
			head.textView5 = (TextView) convertView
					.findViewById(R.id.mymoonlist25);
			head.button = (Button) convertView.findViewById(R.id.mymoonlist22);
			head.button2 = (Button) convertView
					.findViewById(R.id.mymoonlist222);
			head.button3=(Button) convertView.findViewById(R.id.mymoonlist221);
			convertView.setTag(head);
		} else {
			head = (ViewHead) convertView.getTag();
		}
		head.textView.setText(moonCake.getValue());
		// The expiry is shown as a yyyy-MM-dd date followed by fixed suffix text.
		head.textView3.setText(DateUtils.formatTimestamp(moonCake.getExpire(),
				"yyyy-MM-dd")
				+ "前有效");
		head.textView4.setText(moonCake.getTitle());
		head.textView5.setText(moonCake.getDesc());
		head.button.setText("换成流量劵");
		head.button2.setText("开陷寻宝");

		if (type == 1) {// 按钮
			head.button.setBackgroundResource(R.drawable.border_button8);
			head.button2.setBackgroundResource(R.drawable.border_button8);
			head.button.setClickable(true);
			head.button2.setClickable(true);

			head.button.setOnClickListener(new showDialog(position));
			head.button2.setOnClickListener(new showDialog(position));
		} else {
			head.button.setBackgroundResource(R.drawable.my_mooncakemall_button);
			head.button2.setBackgroundResource(R.drawable.my_mooncakemall_button);
			head.button.setClickable(false);
			head.button2.setClickable(false);
		}

		// 查看详情
		head.button3.setOnClickListener(new showDialog(position));
		return convertView;
	}

	class showDialog implements View.OnClickListener {
		int position;
		MyMoonCakeBean bean;

		public showDialog(int position) {
			this.position = position;
			// The bean is captured at construction, so the dialogs and the detail page act on
			// whatever item sat at this position when the row was bound.
			bean = list.get(position);
		}

		@Override
		public void onClick(View v) {
			// Button ids come from the layout and are the same in every row. Comparing against the
			// shared head, which holds the last bound row, therefore still tells which of the
			// three buttons was pressed.
			if (v.getId() == head.button.getId()) {// 换 成
		    new AlertDialogBuilder(context)
							.builder()
							.setTitle("提醒")
							.setMessage("兑换成流量劵此月饼将 \n 无法参加开陷寻宝活动")
							.setPositiveButton("继续兑换", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The confirm dialog only appears after the user accepts the
									// warning. The negative button's handler does nothing itself.
									ExchangeConfirmDialog dialog = new ExchangeConfirmDialog(
											context, R.style.MyDialog,
											position, bean);
									// This must come before show, because Android rejects window
									// features requested after the content has been set.
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog.show();
								}
							})
							.setNegativeButton("取消", new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							}).show();
			} else if (v.getId() == head.button2.getId()) {// 开 陷
				 new AlertDialogBuilder(context)
						.builder()
						.setTitle("提醒")
						.setMessage("继续开馅将会损坏月饼，\n 该月饼将无法进行兑换，\n 但也有可能开出神秘大奖！")
						.setPositiveButton("继续寻宝", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TreasureConfirmDialog dialog = new TreasureConfirmDialog(
										context, R.style.MyDialog,
										position, bean);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.show();
							}
						})
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						}).show();
			} else if (v.getId() == head.button3.getId()) {
				// The detail page receives the bean's uri under the extra key url.
				Intent intent = new Intent();
				intent.setClass(context, MyWebViewUrl.class);
				intent.putExtra("url", bean.getUri());
				context.startActivity(intent);
			}
		}
	}

	class ViewHead {
		TextView textView, textView2, textView3, textView4, textView5;
		Button button, button2,button3;
	}
}
