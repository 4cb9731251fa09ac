/*
 * Registration form reached from the share page: it collects a phone number, an SMS code and a
 * password, and checks each one locally before anything is sent. Sending the code and registering
 * each replace the callback on the inherited helper just before posting, so the callback that gets
 * the reply matches the request that was made. checkPayPassword ends the flow: it closes the
 * screen when a pay key exists and otherwise offers a dialog to set one. requestShareData uses its
 * own HttpHelper with a UserInfoCallback. A separate button switches the password field between
 * masked and plain text.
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
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.HttpHelper;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

public class MySharRegistered extends BaseActivity implements View.OnClickListener{
	private EditText verifyCodeInput;
	private Button verifyCodeButton;
	private Button viewVisibleButton;
	private MyEditText phoneNumberInput;
	private MyEditText passwordInput;
	/**
	 * When false, the next tap on the secrecy button reveals the password. When true, the next tap
	 * masks it again. Each tap flips the value.
	 */
	private boolean isHideFirst = false;
	SessionPrefs userHelper;

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title);
		phoneNumberInput = (MyEditText) findViewById(R.id.registration_phone_number);
		verifyCodeInput = (EditText) findViewById(R.id.verification_code);
		verifyCodeButton = (Button) findViewById(R.id.get_verification_code);
		Button register = (Button) findViewById(R.id.order_submission_bt);
		passwordInput = (MyEditText) findViewById(R.id.loginvalidation_password);
		viewVisibleButton = (Button) findViewById(R.id.secrecy);

		title.setText("分享有礼");
		register.setText("确定");
		// setBackgroundColor replaces whatever background the layout gave this button with a flat
		// amber colour.
		register.setBackgroundColor(Color.parseColor("#FFB907"));

		viewVisibleButton.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
		register.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	public void requestShareData() {
		// This is a separate HttpHelper instance, so setting its callback leaves the inherited
		// helper and its callback untouched.
		HttpHelper helper = new HttpHelper(0, "0", 1);
		Map<String, String> param = new HashMap<String, String>();
		param.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss")); // 时间
		helper.get(ApiUrls.memberAltUrl, param, this);
		helper.setCallback(new UserInfoCallback(this));
	}

	public void sendVerifyCode(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)){
			ToastUtils.showToast(this, "电话号码不能为空");
			return;
		}else if (phoneNumber.length() != 11){
			ToastUtils.showToast(this, "请输入正确的手机号码");
			return;
		}else{
			// The callback is swapped in before the post so that RegisterCodeCallback receives the
			// SMS reply.
			helper.setCallback(new RegisterCodeCallback(this));
			Map<String, String> param = new HashMap<String, String>();
			param.put("phone", phoneNumber);
			param.put("check", "0");
			param.put("exist", "1");
			helper.post(ApiUrls.smsCodeUrl, param, this);
		}
	}
	
	public void checkPayPassword(boolean hasPayKey){
		// The confirm button goes to OpenPayPasswordListener and cancel goes to
		// SharRegisteredCancelListener. The screen stays open until one of them acts.
		if (hasPayKey == false) {
			new AlertDialogBuilder(this)
					.builder()
					.setTitle("G币支付密码设置")
					.setMessage("您还未设置过支付密码,现在去设置。")
					.setPositiveButton("确认", new OpenPayPasswordListener(this))
					.setNegativeButton("取消", new SharRegisteredCancelListener(this)).show();
		} else {
			this.finish();
		}
	}

	public void register(final String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.showToast(this, "电话号码不能为空");
			return;
		} else if (phoneNumber.length() != 11) {
			ToastUtils.showToast(this, "请输入正确的手机号码");
			return;
		} else if (TextUtils.isEmpty(verifyCodeInput.getText().toString().trim())) {
			ToastUtils.showToast(this, "验证码不能为空");
			return;
		} else if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
			ToastUtils.showToast(this, "密码不能为空");
			return;
		} else if (passwordInput.getText().toString().trim().length() < 6) {
			ToastUtils.showToast(this, "请注意密码格式");
			return;
		} else if (AndroidUtils.getMetaData(this, ConfigKeys.channelIdKey) == null) {
			ToastUtils.showToast(this, "App来源错误！请求去正规渠道下载，或者手机直接访问官方网站");
			return;
		} else {
			helper.setCallback(new RegisterTokenCallback(this));
			String code = verifyCodeInput.getText().toString();
			String password = passwordInput.getText().toString();
			Map<String, String> param = new HashMap<String, String>();
			// The phone number is sent under the key usermark, not phone as in the SMS request.
			param.put("usermark", phoneNumber);
			param.put("code", code);
			param.put("password", password);
			helper.post(ApiUrls.memberUrl, param, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.get_verification_code:
			// Spaces are removed before validation, so input typed as "123 4567 8901" becomes 11
			// characters and passes the length check.
			sendVerifyCode(phoneNumberInput.getText().toString().trim().replace(" ", ""));
			break;
		case R.id.order_submission_bt:
			register(phoneNumberInput.getText().toString().trim().replace(" ", ""));
			break;
		case R.id.secrecy:
			if (isHideFirst == false) {
				viewVisibleButton.setSelected(true);
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				viewVisibleButton.setSelected(false);
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			isHideFirst = !isHideFirst;
			// postInvalidate queues a redraw so the new transformation shows at once.
			passwordInput.postInvalidate();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysharregistered);
		// 设置标题
		initViews();
		userHelper = new SessionPrefs(this); // Session相关
	}
}
