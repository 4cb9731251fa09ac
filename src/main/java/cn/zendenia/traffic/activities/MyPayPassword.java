/*
 * Sets or changes the user's payment password, choosing the mode once from the session's paykey
 * value. When that value equals "1", the code row is shown and the confirm tap sends a
 * verification code plus the new key by PUT. Otherwise the code row is hidden and only the key is
 * sent by POST. onCreate must load the session before initViews, which reads it. The get-code
 * button requests an SMS code for the session's mobile number, and the show-password button
 * toggles masking on the new-password field.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyEditText;

import java.util.Map;

public class MyPayPassword extends BaseActivity implements View.OnClickListener {
	/**
	 * Built in onCreate; mySession is the user table it returns. Both must be set before initViews
	 * calls getPaykey.
	 */
	SessionPrefs userManager;
	MyUserTable mySession;
	private MyEditText passwordEdit;
	private EditText code;
	private boolean isPasswordShown = false;
	/**
	 * Set in initViews: false when paykey is "1", true otherwise.
	 */
	boolean isFirstSetup = true;

	private void initViews() {
		ImageView go_back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.head_title);
		Button ok_back = (Button) findViewById(R.id.h_ok_btn);
		Button send_code = (Button) findViewById(R.id.m_getcode_btn);
		showPasswordButton = (Button) findViewById(R.id.pb_showpassword);
		passwordEdit = (MyEditText) findViewById(R.id.mp_new_password);
		code = (EditText) findViewById(R.id.mp_input_code);
		Button ok_btn = (Button) findViewById(R.id.h_btn);
		LinearLayout code_continer = (LinearLayout) findViewById(R.id.mp_code_container);


		ok_back.setVisibility(View.GONE);
		title.setText("支付密码");
		// Only the exact string "1" selects modify mode with a visible code row; any other value
		// selects first-time setup with the code row hidden.
		if (mySession.getPaykey().equals("1")) {
			ok_btn.setText("立即修改");
			isFirstSetup=false;
			code_continer.setVisibility(View.VISIBLE);
		} else {
			ok_btn.setText("立即设置");
			isFirstSetup=true;
			code_continer.setVisibility(View.GONE);
		}
			
		go_back.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		send_code.setOnClickListener(this);
		showPasswordButton.setOnClickListener(this);
	}

	/**
	 * Both branches send to payKeyUrl. The verb follows the same paykey test as initViews: PUT
	 * when it is "1", POST otherwise.
	 */
	public void setPayKey(Map<String, String> params,String url) {
		helper.setCallback(new PayPasswordSetCallback(this));	
		if(mySession.getPaykey().equals("1")){			
			helper.put(ApiUrls.payKeyUrl, params, this);
		}
		else{
			helper.post(ApiUrls.payKeyUrl, params, this);
		}
	}
	
	private Button showPasswordButton;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.m_getcode_btn:

			// get code
			stringMap.clear();
			// Uses the mobile number stored in the session rather than any typed value, with the
			// same check=1 and exist=0 flags as the password-reset request.
			stringMap.put("phone", mySession.getMobile());
			stringMap.put("check", "1");
			stringMap.put("exist", "0");
			helper.post(ApiUrls.smsCodeUrl, stringMap, this);

			helper.setCallback(new PayPasswordSendCallback(this));
			break;
		case R.id.pb_showpassword:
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
			// The empty test runs on the raw text and the length test on the trimmed text.
			// '123456' passes, while ' 12345 ' trims to five characters and is rejected. Only the
			// length is tested here.
			if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
				ToastUtils.showToast(this, "支付密码不能为空");
				return;
			}
			if (passwordEdit.getText().toString().trim().length() != 6) {
				ToastUtils.showToast(this, "支付密码格式不对，必须为六位的数字");
				return;
			}
			// Cleared so that keys from the get-code request, such as phone and check, are not
			// sent along with the pay key.
			stringMap.clear();
			// Only modify mode adds the code field's trimmed text; both branches send the trimmed
			// password under paykey.
			if(mySession.getPaykey().equals("1")){
				stringMap.put("code", code.getText().toString().trim());
				stringMap.put("paykey", passwordEdit.getText().toString().trim());
				setPayKey(stringMap,ApiUrls.payKeyUrl);
			}
			else{
				stringMap.put("paykey", passwordEdit.getText().toString().trim());
				setPayKey(stringMap,ApiUrls.payKeyUrl);
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paypassword);
		// The session must be loaded here, before initViews, because initViews and later clicks
		// call mySession methods.
		userManager = new SessionPrefs(this);
		mySession = userManager.getUserTable();
		initViews();
	}
}
