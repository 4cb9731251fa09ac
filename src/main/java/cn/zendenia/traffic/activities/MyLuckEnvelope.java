/*
 * Collects a red-packet count, amount and message, checks the count and amount, and opens
 * FlowRedPacketDialog with them. onCreate reads the title extra before initViews, which writes it
 * to the title bar. Each successful send also registers a ToastPayCallback with ListenerRegistry.
 */
package cn.zendenia.traffic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.dialog.FlowRedPacketDialog;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyEditText;

public class MyLuckEnvelope extends BaseActivity implements View.OnClickListener {
	/**
	 * Comes from the title intent extra, and is null when that extra is missing.
	 */
	private String title;
	private EditText countInput, amountInput;
	private MyEditText messageInput;

	private void initViews() {
		ImageView myinformationcomplete_titlebar_back = (ImageView) findViewById(R.id.myinformationcomplete_titlebar_back);
		TextView myinformationcomplete_titlebar_txt = (TextView) findViewById(R.id.myinformationcomplete_titlebar_txt);
		Button myinformationcomplete_titlebar_option = (Button) findViewById(R.id.myinformationcomplete_titlebar_option);
		RelativeLayout viewlayout = ((RelativeLayout) findViewById(R.id.showviewbyllayout));
		Button fleeing = (Button) findViewById(R.id.myletterwrite_submit);

		// Colours the shared title bar for this screen with a white close icon and white text, and
		// a red background is set below.
		myinformationcomplete_titlebar_back.setBackground(getResources().getDrawable(R.drawable.titlebar_closewhite));
		myinformationcomplete_titlebar_txt.setTextColor(Color.parseColor("#ffffff"));
		myinformationcomplete_titlebar_option.setTextColor(Color.parseColor("#ffffff"));

		countInput = (EditText) findViewById(R.id.myluckenvelope_count);
		amountInput = (EditText) findViewById(R.id.myluckenvelope_amount);
		messageInput = (MyEditText) findViewById(R.id.myluckenvelope_message);
		fleeing.setOnClickListener(this);// 发送按钮点击监听
		myinformationcomplete_titlebar_option.setVisibility(View.GONE);
		viewlayout.setBackgroundColor(Color.parseColor("#E33F21"));
		myinformationcomplete_titlebar_txt.setText(title);
		myinformationcomplete_titlebar_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.myinformationcomplete_titlebar_back : // 返回点击
				finish();
				break;
			case R.id.myletterwrite_submit :
				String fleeingcount = countInput.getText().toString().trim();
				String amount = amountInput.getText().toString().trim();
				String httpurl = messageInput.getText().toString().trim();

				// Count and amount must be present and parseable, and the count must not be 0. An
				// empty message does not block sending.
				if (TextUtils.isEmpty(fleeingcount)) {
					// An empty count gets the same message as a zero count.
					ToastUtils.showToast(this, "红包数量不能为0");
					break;
				} else if (TextUtils.isEmpty(amount)) {
					ToastUtils.showToast(this, "红包不能为空");
					break;
				} else if (TextUtils.isEmpty(httpurl)) {

				}

				int packetCount;
				double packetAmount;
				// Checks run in this order: empty count, empty amount, parse failure, then zero
				// count, and the first failing check shows its toast and breaks. Example: count 0
				// with amount 5 parses, then the zero check refuses it, while count 3 with amount
				// abc fails at parsing.
				try {
					packetCount = Integer.parseInt(fleeingcount);
					packetAmount = Double.parseDouble(amount);
				} catch (NumberFormatException e) {
					ToastUtils.showToast(this, "红包数量或金额格式不正确");
					break;
				}
				if (packetCount == 0) {
					ToastUtils.showToast(this, "红包数量不能为0");
					break;
				}

				// The third argument is null, and only the parsed count and amount are passed on.
				final FlowRedPacketDialog redPacketDialog = new FlowRedPacketDialog(this, R.style.MyDialog, null,
						packetCount, packetAmount);
				redPacketDialog.show();

				// A new callback is registered on every send, after the dialog is shown.
				ListenerRegistry.register(new ToastPayCallback(this));

				ToastUtils.showToast(this, "发红包");
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_myluckenvelope);

		// The title must be read before initViews, which puts it in the title bar.
		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
		}
		initViews();
	}
}
