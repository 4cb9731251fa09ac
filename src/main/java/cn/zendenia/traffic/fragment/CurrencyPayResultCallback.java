/*
 * Reports a currency payment's outcome by toasting the result object's text. On success it also
 * calls queryPrice to reload the account.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.listeners.OrderResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class CurrencyPayResultCallback implements OrderResultCallback {
    final CurrencyPayCallback currencyPayCallback;

    CurrencyPayResultCallback(CurrencyPayCallback currencypaycallback) {
        currencyPayCallback = currencypaycallback;
    }

    @Override
    public void onSuccess(Object obj) { //支付成功
        // toString is called on obj, so the result object must be non-null.
        ToastUtils.showToast(currencyPayCallback.myBuyTrafficCurrency.getActivity(), obj.toString());
        //刷新账户
        currencyPayCallback.myBuyTrafficCurrency.queryPrice();
    }

    @Override
    public void onFailure(Object obj) {//支付失败
        // Failure only shows the message, and no account reload follows.
        ToastUtils.showToast(currencyPayCallback.myBuyTrafficCurrency.getActivity(), obj.toString());
    }
}
