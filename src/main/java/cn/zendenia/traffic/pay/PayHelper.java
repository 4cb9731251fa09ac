/*
 * Keeps one shared PayHelper that launches MyUnionPay and relays the payment outcome to a
 * registered PayCallback. pay stores the title, description, sn and url in static fields and
 * starts the activity with sn and url as extras; setUserInfo stores user details in static fields
 * the same way. getInstance rebinds the instance to the Context given on each call, so
 * startPayActivity starts from whichever context asked most recently.
 */
package cn.zendenia.traffic.pay;

import android.content.Context;
import android.content.Intent;

/**
 * 支付助手类
 */
public class PayHelper {
	public static PayHelper instance;
	public Context context;

	public static String payTitle;
	public static String payDesc;
	public static String url;
	public static String sn;

	public static String userId;
	public static String userName;
	public static String userToken;

	public PayCallback callback;

	private PayHelper() {
	}

	/**
	 * 获取实例
	 */
	public static PayHelper getInstance(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("argument is can not null!");
		}

		if (instance == null) {
			instance = new PayHelper();
		}

		instance.context = context;

		return instance;
	}

	/**
	 * 启动支付界面
	 */
	private void startPayActivity() {
		Intent intent = new Intent(context, MyUnionPay.class);
		intent.putExtra("sn", sn);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * 成功时调用
	 */
	public void notifySuccess() {
		// With no callback registered the outcome is dropped silently; setCallback replaces any
		// earlier callback rather than adding one.
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * 失败时调用
	 */
	public void notifyFailure() {
		if (callback != null) {
			callback.onFailure();
		}
	}

	/**
	 * 设置支付结果回调
	 */
	public void setCallback(PayCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置用户信息<br>
	 * 
	 * @param uid
	 *            必填
	 * @param userName
	 *            用户名称
	 * @param userToken
	 *            身份token
	 */
	public void setUserInfo(String uid, String userName, String userToken) {
		PayHelper.userId = uid;
		PayHelper.userName = userName;
		PayHelper.userToken = userToken;
	}

	/**
	 * 发起支付请求<br>
	 * 
	 * @param payTitle
	 *            必填，支付主题
	 * @param payDesc
	 *            必填，支付描述
	 * @param sn
	 *            必填，流水号
	 * @param url
	 *            必填，支付地址
	 */
	public void pay(String payTitle, String payDesc, String sn, String url) {
		PayHelper.payTitle = payTitle;
		PayHelper.payDesc = payDesc;
		PayHelper.sn = sn;
		PayHelper.url = url;

		startPayActivity();
	}
}
