/*
 * Wallet screen that shows the stored user's nickname and opens one detail screen for each
 * function button. onCreate runs initViews before loadUser, because loadUser writes into
 * nicknameText, which only initViews looks up. The nickname is read once, in onCreate, so a change
 * made elsewhere shows only when the screen is created again.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.util.SessionPrefs;

public class MyWallet extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept as a field because loadUser sets it after initViews has found it.
	 */
	private TextView nicknameText;

	/**
	 * 更新用户资料
	 */
	private void loadUser() {
		// Reads the stored user when called; onCreate is the only caller, so returning to this
		// screen does not refresh the name.
		SessionPrefs dao =new SessionPrefs(this);
		MyUserTable user = dao.getUserTable();
		nicknameText.setText(user.getNicename());
	}
	/**
	 * 视图初始化
	 */
	private void initViews() {
		RelativeLayout t = (RelativeLayout) findViewById(R.id.base_rl_title);
		// The shared title bar is recoloured here, and its title and right button are hidden,
		// leaving only the back arrow active.
		t.setBackgroundColor(Color.parseColor("#58BF1F"));
		ImageView backView           = (ImageView) findViewById(R.id.base_imageview_left);
		TextView titleView           = (TextView) findViewById(R.id.base_textview_title);
		Button   btnRight            = (Button) findViewById(R.id.base_textview_right);
		nicknameText                 = (TextView) findViewById(R.id.wallet_user_nickname);
		Button gbiButton             = (Button) findViewById(R.id.wallet_gold_currency_function);
		Button trafficJuanButton     = (Button) findViewById(R.id.wallet_flow_roll_function);
		Button functionButton        = (Button) findViewById(R.id.wallet_function_promotion_function);
		Button giftBagButton         = (Button) findViewById(R.id.wallet_gift_bag_function);
		titleView.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);
		gbiButton.setOnClickListener(this);
		trafficJuanButton.setOnClickListener(this);
		functionButton.setOnClickListener(this);
		giftBagButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {

		case R.id.base_imageview_left:
			onBackPressed();
			finish();
			break;
		case R.id.wallet_gold_currency_function: //金币交易记录
			i.setClass(this, MyGbi.class);
			startActivity(i);
			break;
		case R.id.wallet_flow_roll_function: // 流量劵交易记录
			i.setClass(this, MyTrafficJuan.class);
			startActivity(i);
			break;
		case R.id.wallet_function_promotion_function:
			i.setClass(this, MyFunctionTheDevelopment.class);
			// The ititle extra passes 红包 to MyFunctionTheDevelopment, and the key must match the
			// one that screen reads.
			i.putExtra("ititle", "红包");
			startActivity(i);
			break;
		case R.id.wallet_gift_bag_function:
			i.setClass(this, MyGiftBagDetails.class);
			startActivity(i);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		initViews();
		loadUser();
	}

}
