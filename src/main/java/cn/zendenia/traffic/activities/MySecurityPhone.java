/*
 * Changes the account's phone number in two steps. The code button asks the server to send a code
 * by text, and the submit button sends the new number with that code in a PUT. The current user
 * table is read from SessionPrefs in onCreate. One params map is cleared and refilled for each
 * request, and helper's callback is swapped to match.
 */
package cn.zendenia.traffic.activities;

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
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyEditText;
import cn.zendenia.traffic.view.MyEdittextFormat;

import java.util.HashMap;
import java.util.Map;

// 安全设置修改手机号
public class MySecurityPhone extends BaseActivity implements View.OnClickListener {

	SessionPrefs userManager;
	MyUserTable userTable;

	private EditText codeInput;
	MyEditText phoneInput;
	/**
	 * Reused by both requests and cleared before each fill, so keys from the other request are not
	 * sent.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.left_iv);
		TextView title = (TextView) findViewById(R.id.title_tv);
		Button anth = (Button) findViewById(R.id.right_btn);
		Button switho = (Button) findViewById(R.id.set_submit_btn);
		anth.setVisibility(View.GONE);
		Button registration = (Button) findViewById(R.id.code_button_2);
		phoneInput = (MyEditText) findViewById(R.id.old_phone_edittext_2);
		codeInput = (EditText) findViewById(R.id.switch_code_edittext_2);
		phoneInput.addTextChangedListener(new MyEdittextFormat(phoneInput));

		title.setText("更换手机");
		switho.setText("立即切换");

		switho.setOnClickListener(this);
		back.setOnClickListener(this);
		registration.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read once on every click with spaces removed, whichever view was tapped.
		String number = phoneInput.getText().toString().trim()
				.replace(" ", "");
		switch (v.getId()) {
		case R.id.left_iv:
			finish();
			break;
		case R.id.set_submit_btn:
			// Submit only checks that a number and a code are present; the 11-character check
			// applies only to the code button.
			if (TextUtils.isEmpty(number)) {
				ToastUtils.showToast(MySecurityPhone.this, "电话号码不能为空");
				return;
			}
			if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
				ToastUtils.showToast(MySecurityPhone.this, "验证码不能为空");
				return;
			}
			helper.setCallback(new SecurityPhoneChangeCallback(
					MySecurityPhone.this));
			params.clear();
			params.put("mobile", number);
			params.put("code", codeInput.getText().toString().trim());
			helper.put(ApiUrls.memberMobileUrl, params,
					MySecurityPhone.this);
			break;
		// 发送验证码
		case R.id.code_button_2:
			if (TextUtils.isEmpty(number)) {
				ToastUtils.showToast(MySecurityPhone.this, "电话号码不能为空");
				return;
			} else if (number.length() != 11) {
				ToastUtils.showToast(MySecurityPhone.this, "电话号码格式不对");
				return;
			}
			helper.setCallback(new SecurityPhoneCodeCallback(
					MySecurityPhone.this));
			params.clear();
			// The code is requested for the mobile stored in userTable, not the number typed; the
			// typed number is only validated above.
			params.put("phone", userTable.getMobile());
			params.put("check", "1");
			params.put("exist", "0");
			helper.post(ApiUrls.smsCodeUrl, params,
					MySecurityPhone.this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_phone);
		userManager = new SessionPrefs(MySecurityPhone.this);
		// Read before initViews, so userTable is set before any click can use it.
		userTable = userManager.getUserTable();
		initViews();
	}
}
