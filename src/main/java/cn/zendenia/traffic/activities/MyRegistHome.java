/*
 * Registers a new account by phone number. Edits to the phone field go to a MobileTextWatcher. The
 * code button calls sendSmsCode and the submit button calls register, and both strip spaces from
 * the phone text first. Both requests go through the shared apiRequest, whose callback is replaced
 * before each post, so a response reaches the callback of the latest request. The back arrow and
 * the hardware back key both go through goBack, which acts on the entry code read from the intent
 * in onCreate.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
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

// 注册
public class MyRegistHome extends BaseActivity implements View.OnClickListener {
	private Button passwordToggle;
	private EditText codeInput;
	MyEditText phoneInput;
	/**
	 * Created in onCreate and shared by sendSmsCode and register; each of them sets its own
	 * callback just before posting.
	 */
	HttpHelper apiRequest;
	// 是否显示密码
	private boolean passwordVisible = false;
	/**
	 * Where the screen was opened from. 2 returns to MyLog, 3 returns to the web page under it, and any
	 * other value just finishes.
	 */
	private int from = 0;
	SessionPrefs userManager;

	private MyEditText passwordInput;
	/**
	 * Built when the field is initialized, with this activity passed in.
	 */
	private TextWatcher phoneTextWatcher = new MobileTextWatcher(this);

	private void initViews() {

		ImageView back = (ImageView) findViewById(R.id.left_iv);
		TextView title = (TextView) findViewById(R.id.title_tv);
		Button registration = (Button) findViewById(R.id.right_btn);

		title.setText("注册");
		registration.setText("登录");
		registration.setTextColor(Color.parseColor("#404040"));
		registration.setVisibility(View.GONE);
		registration.setOnClickListener(this);

		back.setOnClickListener(this);

		passwordToggle = (Button) findViewById(R.id.set_password_see_btn);
		Button confirm = (Button) findViewById(R.id.set_submit_btn);
		confirm.setText("立即注册");
		Button passwordForgot = (Button) findViewById(R.id.set_code_btn);
		// 电话号码
		phoneInput = (MyEditText) findViewById(R.id.set_phone_et);
		phoneInput.addTextChangedListener(phoneTextWatcher);
		codeInput = (EditText) findViewById(R.id.set_code_et);
		passwordInput = (MyEditText) findViewById(R.id.set_password_et);

		passwordToggle.setOnClickListener(this);
		passwordForgot.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	/**
	 * Only a from value of 2 opens MyLog before finishing; 3, 0 and every other value just finish.
	 */
	private void goBack() {
		Intent intent = new Intent();
		if (from == 2) {
			intent.setClass(this, MyLog.class);
			startActivity(intent);
			finish();
		} else if (from == 3) {
			finish();
		} else {
			finish();
		}
	}

	public void requestSmsCode() {
		// Uses its own HttpHelper rather than apiRequest, so its callback does not replace the one
		// used for the code and registration requests.
		HttpHelper request = new HttpHelper(0, "0", 1);
		Map<String, String> params = new HashMap<String, String>();
		// 当前时间，格式 yyyy/MM/dd HH:mm:ss
		params.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		request.get(ApiUrls.memberAltUrl, params, MyRegistHome.this);
		// 设置回调函数
		request.setCallback(new UserProfileCallback(MyRegistHome.this));
	}

	/**
	 * 发送验证码
	 */
	public void sendSmsCode(final String number) {
		// An empty number and a wrong length each get their own toast. For example, a 13-character
		// entry holding two spaces reaches here as 11 characters, because onClick strips the
		// spaces, and so it passes.
		if (TextUtils.isEmpty(number)) {
			ToastUtils.showToast(MyRegistHome.this, "电话号码不能为空");

		} else if (number.length() != 11) {
			ToastUtils.showToast(MyRegistHome.this, "请输入正确的手机号码");
		} else {
			apiRequest.setCallback(new RegistCodeCallback(MyRegistHome.this));
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", number);
			// check and exist are sent as fixed flags; MySecurityPhone sends the opposite pair, 1
			// and 0.
			params.put("check", "0");
			params.put("exist", "1");
			apiRequest.post(ApiUrls.smsCodeUrl, params, MyRegistHome.this);
		}
	}

	/**
	 * 未设置支付密码时提示去设置，否则关闭页面
	 */
	public void checkPayPasswordAndExit(boolean isSet) {
		if (!isSet) {
			new AlertDialogBuilder(this).builder().setTitle("G币支付密码设置")
			.setMessage("您还未设置过支付密码,现在去设置。")
			.setPositiveButton("确认", new RegistPayPasswordClickListener(this))
			.setNegativeButton("取消", new RegistFinishClickListener(this)).show();
		} else {
			finish();
		}
	}

	// 注册
	public void register(String mobile) {
		// The checks run in order and stop at the first failure with a toast: phone empty, phone
		// not 11 characters, code empty, password empty, then password shorter than 6 characters
		// after trimming.
		if (TextUtils.isEmpty(mobile)) {
			ToastUtils.showToast(MyRegistHome.this, "电话号码不能为空");
			return;
		} else if (mobile.length() != 11) {
			ToastUtils.showToast(MyRegistHome.this, "请输入正确的手机号码");
			return;
		}
		if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
			ToastUtils.showToast(MyRegistHome.this, "验证码不能为空");
			return;
		}
		if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
			ToastUtils.showToast(MyRegistHome.this, "密码不能为空");
			return;
		}
		if (passwordInput.getText().toString().trim().length() < 6) {
			ToastUtils.showToast(MyRegistHome.this, "请注意密码格式");
			return;
		}
		// A missing channel id in the app meta-data blocks registration with a toast, and no
		// request is sent.
		if (AndroidUtils.getMetaData(MyRegistHome.this, ConfigKeys.channelIdKey) == null) {
			ToastUtils
			.showToast(MyRegistHome.this,
					"App来源错误！请求去正规渠道下载，或者手机直接访问官方网站");
		} else {
			apiRequest
			.setCallback(new RegistTokenCallback(MyRegistHome.this));
			String code = codeInput.getText().toString();
			String password = passwordInput.getText().toString();
			Map<String, String> params = new HashMap<String, String>();
			// The phone is sent as usermark, in the space-free form that onClick passed in.
			params.put("usermark", mobile);
			params.put("code", code);
			params.put("password", password);
			apiRequest.post(ApiUrls.memberUrl, params,
					MyRegistHome.this);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_iv:
			goBack();
			break;
		// 跳转到登录
		case R.id.right_btn:
			Intent intent2 = new Intent();
			intent2.setClass(this, MyLog.class);
			startActivity(intent2);
			this.finish();
			break;
		case R.id.set_password_see_btn:
			// 可见或不可见密码
			if (!passwordVisible) {
				passwordToggle.setSelected(true);
				passwordInput
				.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				passwordToggle.setSelected(false);
				passwordInput
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			// Flipped after the branch so that the next tap takes the other path.
			passwordVisible = !passwordVisible;
			passwordInput.postInvalidate();
			break;
		// 立即注册
		case R.id.set_submit_btn:
			// 注册
			String phonenum = phoneInput.getText().toString().trim();
			phonenum = phonenum.replace(" ", "");
			register(phonenum);

			break;
		case R.id.set_code_btn:
			// 发送验证码
			String phone = phoneInput.getText().toString().trim();
			phone = phone.replace(" ", "");
			sendSmsCode(phone);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registhome);
		initViews();
		userManager = new SessionPrefs(this);
		// 记录进入来源，返回时据此跳转
		if (getIntent() != null && getIntent().getIntExtra("MyRegistHome", 0) != 0) {
			from = getIntent().getIntExtra("MyRegistHome", 0);
		}
		apiRequest = new HttpHelper(0, "0", 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 表示消费了事件
			goBack();
			// Returning true consumes the key, so the default back handling does not finish the
			// activity a second time after goBack.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
