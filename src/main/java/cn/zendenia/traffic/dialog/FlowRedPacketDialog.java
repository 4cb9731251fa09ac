/*
 * Shows a red-packet payment sheet with the total and packet count, and starts a payment through
 * PayManager when one of its options is tapped. Every option calls pay with the same traffic label
 * and the amount scaled by 100, differing only in display name, gift id and pay type, and then
 * dismisses the dialog. Each pay call builds a new PayManager from the dialog's context.
 */
package cn.zendenia.traffic.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.bin.MyFlowValueBin;
import cn.zendenia.traffic.util.PayManager;

import java.util.List;

public class FlowRedPacketDialog extends Dialog implements View.OnClickListener {

	private Context context = null;
	private List<MyFlowValueBin> flowValues;

	private int count;
	private double amount;

	public FlowRedPacketDialog(Context context, int theme,
                               List<MyFlowValueBin> flowValues, int count, double amount) {
		super(context, theme);
		this.context = context;
		this.flowValues = flowValues;
		this.count = count;
		this.amount = amount;
	}

	private void initViews() {

		RelativeLayout redpacket_1 = (RelativeLayout) findViewById(R.id.packet_01);
		RelativeLayout redpacket_2 = (RelativeLayout) findViewById(R.id.packet_02);

		RelativeLayout pay_withPay = (RelativeLayout) findViewById(R.id.pay_withAlipay);
		RelativeLayout pay_WithWeChat = (RelativeLayout) findViewById(R.id.pay_withWeChat);
		RelativeLayout pay_WithUnion = (RelativeLayout) findViewById(R.id.pay_withUnion);

		TextView mTextPrice = (TextView) findViewById(R.id.packet_sum);
		TextView flowRate = (TextView) findViewById(R.id.show_rate);

		// Uses Java's double text, so an amount of 5 shows as "￥5.0" and 12.5 as "￥12.5"; a count
		// of 3 shows as "3枚".
		mTextPrice.setText("￥" + amount);
		flowRate.setText(count + "枚");
		redpacket_1.setOnClickListener(this);
		redpacket_2.setOnClickListener(this);
		pay_withPay.setOnClickListener(this);
		pay_WithWeChat.setOnClickListener(this);
		pay_WithUnion.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both packet options pass the name "流量红包" and pay type 4 and differ only in gift id, 1
		// here and 0 below; with amount 12.5 both price arguments become 1250.0.
		case R.id.packet_01:

			/* 流量红包：用户填写的个数和金额（元，按分支付） */
			pay("流量红包", 1, 4, count + "枚", amount * 100, amount * 100, "123321");
			dismiss();

			break;

		case R.id.packet_02:

			pay("流量红包", 0, 4, count + "枚", amount * 100, amount * 100, "123321");
			dismiss();

			break;

		// The three direct pay options pass an empty name, gift id -1 and pay types 2, 1 and 3 in
		// turn.
		case R.id.pay_withAlipay:

			pay("", -1, 2, count + "枚", amount * 100, amount * 100, "123321");
			dismiss();

			break;

		case R.id.pay_withWeChat:

			pay("", -1, 1, count + "枚", amount * 100, amount * 100, "123321");
			dismiss();

			break;

		case R.id.pay_withUnion:

			pay("", -1, 3, count + "枚", amount * 100, amount * 100, "123321");
			dismiss();

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_redpacket);
		initViews();
	}

	/**
	 * The Double parameters take the autoboxed results of amount * 100, and both prices are passed
	 * straight through.
	 */
	public void pay(String show, int giftid, int paytype, String traffic,
			Double prices, Double price, String trafficId) {
		PayManager pay_manager = new PayManager(this.context);
		pay_manager.startPaymentWithType(show, giftid, paytype, traffic, prices,
				price, trafficId);
	}

}
