/*
 * Starts a payment by method number and reports the outcome of each attempt. startPayment keeps an
 * optional PayListener. startPaymentWithType records the order number in sn and, depending on the
 * method, shows a pay-password dialog (4), hands off to the WeChat manager (1) or the union pay
 * helper (3), or fails at once for any other value. Provider outcomes return through
 * ProviderPayCallback into payResult. payResult reports to the listener when one is set and to
 * ListenerRegistry.resultListener otherwise.
 */
package cn.zendenia.traffic.util;

import android.app.Activity;
import android.content.Context;

import cn.zendenia.traffic.api.ApiUrls;
import cn.zendenia.traffic.dialog.DialogWidget;
import cn.zendenia.traffic.dialog.PayPasswordView;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.listeners.PayListener;
import cn.zendenia.traffic.pay.PayHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付：1 微信，2 支付宝，3 银联，4 G币（支付密码）。结果交给传入的PayListener，没有时交给ListenerRegistry.resultListener。
 */
public class PayManager {
	public Context context;
	public DialogWidget dialog;
	private PayListener payListener;
	private String sn;

	public PayManager(Context context) {
		this.context = context;
	}

	public void startPayment(int method, String name, double money, double coin, String sn) {
		startPayment(method, name, money, coin, sn, null);
	}

	public void startPayment(int method, String name, double money, double coin, String sn, PayListener listener) {
		this.payListener = listener;
		// method is passed as both giftid and paytype, and coin is divided by 100 and formatted to
		// two decimals, so coin 1234 gives "12.34".
		startPaymentWithType(name, method, method, String.format("%.2f", coin / 100), money, coin, sn);
	}

	/**
	 * G币支付先输入支付密码，确认后以type、tag提交；其他方式交给各自的支付。
	 */
	public void startPaymentWithType(String show, int giftid, int paytype, String traffic, Double prices,
			Double price, String trafficId) {
		// sn must be set before any provider runs, because payResult reports it to the listener.
		this.sn = trafficId;
		if (paytype == 4) {
			dialog = new DialogWidget((Activity) context, PayPasswordView.getInstance(show, paytype, traffic, show,
					context, new PasswordDialogListener(this, paytype, trafficId)).getView());
			dialog.show();
		} else if (paytype == 1) {
			cn.zendenia.traffic.wxapi.PayManager wechat = cn.zendenia.traffic.wxapi.PayManager.getInstance(context);
			wechat.setListener(new ProviderPayCallback(this, "微信"));
			// PayActivity sends these as body, total_fee (fen), out_trade_no and notify_url; the app
			// has no WeChat app id, merchant id or key for setOrderInfo.
			wechat.pay(show, String.valueOf(Math.round(prices)), trafficId, ApiUrls.wechatNotifyUrl);
		} else if (paytype == 3) {
			PayHelper union = PayHelper.getInstance(context);
			union.setCallback(new ProviderPayCallback(this, "银联"));
			// The union helper receives the formatted traffic text, not the prices amount.
			union.pay(show, traffic, trafficId, ApiUrls.unionPayUrl);
		} else {
			// No Alipay SDK here: the order stays unpaid.
			new ProviderPayCallback(this, "支付宝").onFailure();
		}
	}

	/**
	 * G币支付：带支付密码提交订单
	 */
	public void bindPayKey(String type, String tag, String pwd) {
		HttpHelper helper = new HttpHelper(0, "1", 1);
		helper.setCallback(new OrderSubmitCallback(this));
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("tag", tag);
		params.put("paykey", pwd);
		// The request carries the current time as text, such as "2024/01/31 08:05:09" in this
		// pattern.
		params.put("time", DateUtils.formatNow("yyyy/MM/dd HH:mm:ss"));
		helper.post(ApiUrls.orderPayUrl, params, context);
	}

	void payResult(boolean paid, String message) {
		if (payListener != null) {
			// With a listener, message is dropped and the result is 1 for paid, 0 otherwise.
			payListener.onPayResult(sn, paid ? 1 : 0);
		} else if (paid) {
			ListenerRegistry.resultListener.onSuccess(message);
		} else {
			ListenerRegistry.resultListener.onFailure(message);
		}
	}
}
