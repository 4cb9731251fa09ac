/*
 * Login screen: checks the account and password fields, sends them to get a token, and routes to
 * password recovery or registration. Each request sets its response handler on the inherited
 * helper before sending, and uses a fresh parameter map that carries the current time. fromPage
 * records the caller from the urlpage extra. Back navigation, from the title bar or the back key,
 * goes through exitPage. checkPayPassword either finishes or first offers to set a pay password.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.util.AndroidUtils;
import cn.zendenia.traffic.util.DateUtils;
import cn.zendenia.traffic.util.SessionPrefs;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.view.MyEditText;
import cn.zendenia.traffic.view.MyEdittextFormat;

import java.util.HashMap;
import java.util.Map;

public class MyLog extends BaseActivity implements View.OnClickListener {
	SessionPrefs userHelper;// 用户信息
	private MyEditText accountInput;// 账号控件
	private MyEditText passwordInput;// 密码控件
	private Button loginButton;// 登陆
	private Button forgotButton;// 忘记密码按钮
	private LinearLayout registerLayout;// 注册
	private Button agreeButton;// 同意注册协议 
	/**
	 * Set from the urlpage extra in onCreate, and stays 0 when the extra is missing or 0.
	 */
	private int fromPage = 0;// 从哪个页面来
	/**
	 * Tracks whether the password shows as plain text, and is flipped on every toggle click.
	 */
	private boolean passwordVisible = false;
	private Button toggleVisibleButton;

	private void initViews() {
		accountInput = (MyEditText) findViewById(R.id.login_account_phone);
		// Account text passes through MyEdittextFormat, and onClick removes its spaces before
		// login.
		accountInput.addTextChangedListener(new MyEdittextFormat(accountInput));
		passwordInput = (MyEditText) findViewById(R.id.login_account_password);
		forgotButton = (Button) findViewById(R.id.log_forgetpassword);
		loginButton = (Button) findViewById(R.id.myinformationcomplete_titlebar_submit);
		loginButton.setText("登录");
		registerLayout = (LinearLayout) findViewById(R.id.login_account_registration);
		agreeButton = (Button) findViewById(R.id.user_consultbtn);
		TextView privateagreement = (TextView) findViewById(R.id.privateagreement) ;
		Paint mPaint = new Paint() ;
		mPaint.setColor(Color.parseColor("#01689E")) ;
		privateagreement.getPaint().setFlags(privateagreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);// 下划线

		View titlebar_submit_btn = findViewById(R.id.mylog_titlebar_option);
		titlebar_submit_btn.setVisibility(View.GONE);

		ImageView myinformationcomplete_titlebar_back = (ImageView) findViewById(R.id.myinformationcomplete_titlebar_back);
		// Replaces the back icon with a close icon on this screen.
		myinformationcomplete_titlebar_back.setBackgroundDrawable(getResources().getDrawable(R.drawable.titlebar_close));
		toggleVisibleButton = (Button) findViewById(R.id.togglevisibleBtn);
		// 设置事件
		myinformationcomplete_titlebar_back.setOnClickListener(this);
		toggleVisibleButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
		forgotButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
	}

	/**
	 * Sends a GET to memberAltUrl carrying only the current time, and UserInfoResponseHandler
	 * receives the reply.
	 */
	final void requestServerTime() {
		helper.setCallback(new UserInfoResponseHandler(this));
		Map<String, String> serverParams = new HashMap<String, String>();
		serverParams.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.get(ApiUrls.memberAltUrl, serverParams, this);
	}

	private void exitPage() {
		if (fromPage == 3) {
			finish() ;
		} else {
			finish();
		}
	}

	/**
	 * Rejects an empty account, then an empty trimmed password, each with its own toast, and sends
	 * the token request only when both are present. Example: a password of three spaces trims to
	 * empty and is refused.
	 */
	public void login(String account) {
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToast(this, "帐号不能为空");
		} else {
			String password = passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				ToastUtils.showToast(this, "密码不能为空");
			} else {
				helper.setCallback(new LoginTokenResponseHandler(this));
				Map<String, String> params = new HashMap<String, String>();
				params.put("usermark", account);
				params.put("password", password);
				params.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
				helper.get(ApiUrls.memberTokenUrl, params, this);
			}
		}
	}

	/**
	 * Finishes at once when a pay password exists. Otherwise it shows a dialog whose confirm
	 * button uses PayPasswordThenFinishListener and whose cancel button uses FinishClickListener.
	 */
	public void checkPayPassword(boolean hasPayPassword) {
		if (!hasPayPassword) {
			new AlertDialogBuilder(this).builder().setTitle("G币支付密码设置").setMessage("您还未设置过支付密码,现在去设置。").setPositiveButton("确认", new PayPasswordThenFinishListener(this)).setNegativeButton("取消", new FinishClickListener(this)).show();
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	// 按钮事件的监听
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.myinformationcomplete_titlebar_back : // 返回点击
				onBackPressed();
				exitPage();
				break;
			case R.id.togglevisibleBtn:
				// The toggle's selected state follows passwordVisible: selected shows plain text
				// and unselected masks it.
				if(!passwordVisible){
					toggleVisibleButton.setSelected(true);
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}else{
					toggleVisibleButton.setSelected(false);
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// The flag flips after the transformation is applied, so the next click takes the
				// other branch.
				passwordVisible = !passwordVisible ? true : false;
				passwordInput.postInvalidate();
				break;
			case R.id.log_forgetpassword : // 忘记密码
				intent.setClass(MyLog.this, MyPasswordBack.class);
				intent.putExtra("MyRegistHome", 2);
				startActivity(intent);
				break;
			case R.id.myinformationcomplete_titlebar_submit :// 登录按钮
				// An account made only of spaces becomes empty here, so login refuses it.
				String account = accountInput.getText().toString().trim().replace(" ", "");
				login(account);//登陆账号
				break;
			case R.id.login_account_registration :// 注册
				intent.setClass(MyLog.this, MyRegistHome.class);
				intent.putExtra("MyRegistHome", 2);
				startActivity(intent);
				// Registration replaces this screen, while password recovery leaves it on the back
				// stack.
				finish();
				break;
			case R.id.user_consultbtn:
				if (agreeButton.isSelected()) {
					agreeButton.setSelected(false);
				} else {
					agreeButton.setSelected(true);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_mylog);
		userHelper = new SessionPrefs(MyLog.this);
		if (getIntent() != null) {
			if (getIntent().getIntExtra("urlpage", 0) != 0) {
				fromPage = getIntent().getIntExtra("urlpage", 0);
			}
		}
		initViews();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// If no view has focus, getCurrentFocus returns null and this call throws, and the
			// catch keeps onDestroy from failing.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is consumed and sent to exitPage, and all other keys fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		agreeButton.isSelected();
		// Hides the keyboard every time the screen leaves the foreground.
		AndroidUtils.hideKeyboard(getWindow().getDecorView());
	}
}
