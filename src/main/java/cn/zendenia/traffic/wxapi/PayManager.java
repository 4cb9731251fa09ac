/*
 * Keeps the order and payer details of one payment in static fields shared by all instances, and
 * opens PayActivity to carry the payment out. Callers get the one shared instance, call
 * setOrderInfo and pay, and register a PayCallback. When a payment ends, PayResultHandler calls
 * onPaySuccess, onPayFailure or onPayCancel, and each forwards to that listener when one is set.
 */
package cn.zendenia.traffic.wxapi;

import android.content.Context;
import android.content.Intent;

import cn.zendenia.traffic.PayActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayManager {
    public static PayManager instance;
    public static String productName;
    public static String productDesc;
    public static String payerId;
    public static String payerName;

    public static String orderId;
    public static String price;
    public static String currency;
    public Context context;
    public PayCallback listener;
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);

    private PayManager() {

    }

    /**
     * Creates the instance on first use and replaces its context on every call, so the most recent
     * caller's context starts PayActivity; a null context throws instead.
     */
    public static PayManager getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("argument is can not null!");
        } else {
            if (instance == null) {
                instance = new PayManager();
            }
            instance.context = context;
            return instance;
        }
    }

    private void startPayActivity() {
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }

    /**
     * 保存支付信息并打开支付页面
     */
    public void pay(String price, String currency, String payerId, String payerName) {
        this.price = price;
        this.currency = currency;
        this.payerId = payerId;
        this.payerName = payerName;

        startPayActivity();
    }

    public void setOrderInfo(String orderId, String productName, String productDesc) {
        this.orderId = orderId;
        this.productName = productName;
        this.productDesc = productDesc;
    }

    /**
     * When no listener is set, the outcome is dropped without notice.
     */
    public void onPaySuccess() {
        if (listener != null) {
            listener.onPaySuccess();
        }
    }

    public void onPayFailure() {
        if (listener != null) {
            listener.onPayFailure();
        }
    }

    public void onPayCancel() {
        if (listener != null) {
            listener.onPayCancel();
        }
    }

    public void setListener(PayCallback listener) {
        this.listener = listener;
    }
}
