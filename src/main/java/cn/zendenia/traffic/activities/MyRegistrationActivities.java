/*
 * Entry screen for sign-up. The submit button opens MyRegistHome and closes this screen, unless
 * SessionPrefs already holds a user table; in that case a toast asks the user to log out first.
 * The back arrow and the personal-information button both just finish.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;

public class MyRegistrationActivities extends BaseActivity implements
		View.OnClickListener {
	// 个人信息管理
	private SessionPrefs userManager;

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.left_iv);
		TextView title = (TextView) findViewById(R.id.title_tv);
		Button anth = (Button) findViewById(R.id.right_btn);

		title.setText("立即注册");
		anth.setVisibility(View.GONE);

		back.setOnClickListener(this);
		// anth is reused for three buttons. The hidden right button gets no listener; only the two
		// buttons found after it get one.
		anth = (Button) findViewById(R.id.memberinfo_personal_information);
		anth.setOnClickListener(this);
		anth = (Button) findViewById(R.id.set_submit_btn);
		anth.setText("立即注册");
		anth.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.memberinfo_personal_information:
			finish();
			break;
		case R.id.set_submit_btn:
			// userManager is set in onCreate right after initViews, so it exists before any click
			// can arrive.
			if (userManager.getUserTable() != null) {
				ToastUtils.showToast(MyRegistrationActivities.this,
						"你已经注册过,如要注册需退出当前帐号");
				return;
			}
			// 跳转到注册界面
			intent.setClass(MyRegistrationActivities.this,
					MyRegistHome.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		initViews();
		userManager = new SessionPrefs(MyRegistrationActivities.this);
	}
}
