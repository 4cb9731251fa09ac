/*
 * Receives the payment outcome after SnOrderCallback registers it, and toasts the result's text in
 * the activity of the MyBuyTraffic reached through that parent callback; only success also calls
 * refreshBalance to update the shown balance.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.listeners.OrderResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class PaymentCallback implements OrderResultCallback {
    final SnOrderCallback parent;

    PaymentCallback(SnOrderCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToast(this.parent.traffic.getActivity(), result.toString());
        this.parent.traffic.refreshBalance();
    }

    @Override
    public void onFailure(Object result) {
        ToastUtils.showToast(this.parent.traffic.getActivity(), result.toString());
    }
}
