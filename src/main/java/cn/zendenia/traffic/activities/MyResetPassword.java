/*
 * Sets a new password for an account. The phone and SMS code arrive as the intent extras "phone"
 * and "yzm", read in onCreate. The submit button checks the two password fields, then
 * resetPassword sends a PUT with all three values. ResetPasswordCallback handles the response
 * through the inherited helper.
 */
package cn.zendenia.traffic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.util.ToastUtils;

// 重置密码
public class MyResetPassword extends BaseActivity implements View.OnClickListener {

	private EditText passwordInput, confirmInput;
	private Button submitButton;
	/**
	 * Filled from the intent in onCreate. getStringExtra gives null for a missing extra, and that
	 * null is passed on to resetPassword as it is.
	 */
	private String phone, code;

	private void initViews() {
		passwordInput = (EditText) findViewById(R.id.new_password_et);
		confirmInput = (EditText) findViewById(R.id.set_password_et);

		submitButton = (Button) findViewById(R.id.set_submit_btn);
		submitButton.setText("重置");
		submitButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_btn));
		submitButton.setTextColor(Color.parseColor("#fffffc"));

		ImageView back = (ImageView) findViewById(R.id.left_iv);
		TextView title = (TextView) findViewById(R.id.title_tv);
		Button anth = (Button) findViewById(R.id.right_btn);
		title.setText("密码找回");
		anth.setVisibility(View.GONE);
		anth.setVisibility(View.GONE);

		back.setOnClickListener(this);
		anth.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	// 重设安全密码
	public void resetPassword(String mobile, String code, String password) {
		helper.setCallback(new ResetPasswordCallback(
				MyResetPassword.this));
		// stringMap is inherited and shared, so it is cleared first to drop any keys left by an
		// earlier request.
		stringMap.clear();
		stringMap.put("mobile", mobile);
		stringMap.put("code", code);
		stringMap.put("password", password);
		helper.put(ApiUrls.memberFindUrl, stringMap,
				MyResetPassword.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.set_submit_btn:
			// Both fields must be non-empty and equal after trimming. For example, "abc123 " and
			// "abc123" match, and the trimmed new password is what is sent.
			if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
				ToastUtils.showToast(MyResetPassword.this, "密码不能为空");
				return;
			}
			if (TextUtils.isEmpty(confirmInput.getText().toString().trim())) {
				ToastUtils.showToast(MyResetPassword.this, "密码不能为空");
				return;
			}
			if (!passwordInput.getText().toString().trim()
					.equals(confirmInput.getText().toString().trim())) {
				ToastUtils.showToast(MyResetPassword.this, "两次密码不一样");
				return;
			}
			resetPassword(phone, code, passwordInput.getText()
					.toString().trim());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpassword);
		initViews();
		if (getIntent() != null) {
			phone = getIntent().getStringExtra("phone");
			code = getIntent().getStringExtra("yzm");
		}
	}

}
