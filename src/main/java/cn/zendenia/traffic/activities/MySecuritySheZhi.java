/*
 * A security settings menu. Three rows open screens to change the phone (MySecurityPhone), reset
 * the login password (MyUpdataPassword) and set the pay password (MyPayPassword). The back arrow
 * finishes the activity, and the right header button is hidden.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;

public class MySecuritySheZhi extends BaseActivity implements View.OnClickListener {

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.left_iv);
		TextView title = (TextView) findViewById(R.id.title_tv);
		Button registration = (Button) findViewById(R.id.right_btn);

		RelativeLayout upmobile = (RelativeLayout) findViewById(R.id.switch_phone_layout);
		RelativeLayout findpassword = (RelativeLayout) findViewById(R.id.safety_setting_password_layout);
		RelativeLayout paypassword = (RelativeLayout) findViewById(R.id.safety_setting_pay_password_btn);

		registration.setVisibility(View.GONE);

		title.setText("安全设置");

		upmobile.setOnClickListener(this);
		findpassword.setOnClickListener(this);
		back.setOnClickListener(this);
		paypassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new Intent is built on each click and given a target only in the three navigation
		// cases.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_iv:
			this.finish();
			break;
		// 修改手机号码
		case R.id.switch_phone_layout:
			intent.setClass(this, MySecurityPhone.class);
			// This menu is not finished here, so backing out of the opened screen returns to it;
			// the same holds for the two cases below.
			startActivity(intent);
			break;
		// 重设密码
		case R.id.safety_setting_password_layout:
			intent.setClass(this, MyUpdataPassword.class);
			startActivity(intent);
			break;
		// 设置支付密码
		case R.id.safety_setting_pay_password_btn:
			intent.setClass(this, MyPayPassword.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safty_settings);
		initViews();
	}

}
