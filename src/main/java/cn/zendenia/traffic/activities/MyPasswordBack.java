/*
 * Lets a user reset a forgotten password from three inputs: phone, verification code and new
 * password. The get-code button sends an SMS-code request for the typed phone. The confirm button,
 * once all three fields are non-empty, sends a PUT with phone, code and password. Each request
 * first installs its own callback object on the inherited helper and then sends through it. A
 * show-password button flips the password field between masked and plain text.
 */
package cn.zendenia.traffic.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyEditText;
import cn.zendenia.traffic.view.MyEdittextFormat;

import java.util.HashMap;
import java.util.Map;

public class MyPasswordBack extends BaseActivity implements View.OnClickListener {
	private MyEditText phone_number;
	private EditText code;
	private MyEditText passwordEdit;
	private Button get_code_btn;
	private Button showPasswordButton;
	private Button ok_btn;
	private boolean isPasswordShown = false;

	private void initViews() {
		phone_number = (MyEditText) findViewById(R.id.pb_phone);
		passwordEdit = (MyEditText) findViewById(R.id.pb_password);
		showPasswordButton = (Button) findViewById(R.id.pb_showpassword);
		// The watcher reformats the phone text as it is typed; onClick strips every space again
		// before the number is used, so any spaces the field holds never reach a request.
		phone_number.addTextChangedListener(new MyEdittextFormat(phone_number));
		code = (EditText) findViewById(R.id.pb_code);
		get_code_btn = (Button) findViewById(R.id.pb_getcode_btn);
		ok_btn = (Button) findViewById(R.id.h_btn);
		ok_btn.setText("确认");
		ok_btn.setTextColor(Color.parseColor("#ffffff"));

		ImageView go_back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.head_title);
		Button ok_back = (Button) findViewById(R.id.h_ok_btn);
		title.setText("忘记密码");
		ok_back.setVisibility(View.GONE);
		ok_back.setVisibility(View.GONE);

		go_back.setOnClickListener(this);
		showPasswordButton.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		ok_back.setOnClickListener(this);
		get_code_btn.setOnClickListener(this);
	}

	/**
	 * Builds a fresh map rather than reusing stringMap, holding the phone plus fixed check=1 and
	 * exist=0 flags. It sets the code callback and then posts the map to the SMS-code URL.
	 */
	private void send_code(String phone) {
		helper.setCallback(new PasswordCodeCallback(this));
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("check", "1");
		map.put("exist", "0");
		helper.post(ApiUrls.smsCodeUrl, map, this);
	}

	/**
	 * The shared stringMap is cleared first so keys left from an earlier request do not go out
	 * with this PUT. The phone is sent under the key mobile here, not phone as in send_code.
	 */
	public void reset_pwd(String phone, String code_split, String password) {
		helper.setCallback(new ChangePasswordCallback(this));
		stringMap.clear();
		stringMap.put("mobile", phone);
		stringMap.put("code", code_split);
		stringMap.put("password", password);
		helper.put(ApiUrls.memberFindUrl, stringMap, this);
	}

	@Override
	public void onClick(View view) {
		// Computed on every click, though only the confirm and get-code cases read it; all spaces
		// are removed, so '123 4567 8901' becomes '12345678901'.
		String get_phone_number = phone_number.getText().toString().trim()
				.replace(" ", "");

		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.pb_showpassword:
			// isPasswordShown is true while the password is shown as plain text. The button's selected
			// state mirrors it.
			if (!isPasswordShown) {
				showPasswordButton.setSelected(true);
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				showPasswordButton.setSelected(false);
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
			isPasswordShown = !isPasswordShown;
			passwordEdit.postInvalidate();
			break;
		case R.id.h_btn:
			// Checks run in the order phone, code, password; the first empty one shows a toast and
			// returns, so no request is sent. The values that pass are sent trimmed.
			if (TextUtils.isEmpty(get_phone_number)) {
				ToastUtils.showToast(this, "电话号码不能为空");
				return;
			}
			if (TextUtils.isEmpty(code.getText().toString().trim())) {
				ToastUtils.showToast(this, "验证码不能为空");
				return;
			}
			if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
				ToastUtils.showToast(this, "密码不能为空");
				return;
			}
			reset_pwd(get_phone_number, code.getText().toString().trim(),
					passwordEdit.getText().toString().trim());
			break;
		case R.id.pb_getcode_btn:
			if (TextUtils.isEmpty(get_phone_number)) {
				ToastUtils.showToast(this, "电话号码不能为空");
				return;
			}
			send_code(get_phone_number);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there looks up a
		// view inside it.
		setContentView(R.layout.layout_passwordback);
		initViews();
	}
}
