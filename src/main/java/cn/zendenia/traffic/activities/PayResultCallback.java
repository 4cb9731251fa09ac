/*
 * Receives the payment outcome for an order shown in MyOrderDetails. Both paths show the result
 * object's text as a toast. On success, the order at index is also removed from the unpaid order
 * listener if one is registered, and the activity closes.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;

import cn.zendenia.traffic.listeners.EventRegistry;
import cn.zendenia.traffic.listeners.OrderResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class PayResultCallback implements OrderResultCallback {
    final MyOrderDetails activity;
    private final Context context;
    private final int index;

    PayResultCallback(MyOrderDetails activity, Context context, int index) {
        this.activity = activity;
        this.context = context;
        this.index = index;
    }

    @Override
    public void onFailure(Object object) {
        // object must be non-null, since toString is called on it.
        ToastUtils.showToast(this.context, object.toString());
    }

    @Override
    public void onSuccess(Object object) {
        ToastUtils.showToast(this.context, object.toString());
        if (EventRegistry.unpaidOrderListener != null) {
            EventRegistry.unpaidOrderListener.removeItem(this.index);
        }
        this.activity.finish();
    }
}
