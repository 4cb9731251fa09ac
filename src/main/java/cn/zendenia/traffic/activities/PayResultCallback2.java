package cn.zendenia.traffic.activities;

import android.content.Context;

import cn.zendenia.traffic.listeners.EventRegistry;
import cn.zendenia.traffic.listeners.OrderResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

/**
 * Payment result handler. Success removes the row from the unpaid list, if one is registered, and
 * closes the screen. Failure only shows the message.
 */
class PayResultCallback2 implements OrderResultCallback {
    private final Context context;

    private final int index;

    final MyOrderGame activity;

    PayResultCallback2(MyOrderGame activity, Context paramContext, int paramInt) {
        this.activity = activity;
        this.context = paramContext;
        this.index = paramInt;
    }

    public void onSuccess(Object paramObject) {
        // paramObject must not be null, because toString() on null throws.
        ToastUtils.showToast(this.context, paramObject.toString());
        if (EventRegistry.unpaidOrderListener != null)
            EventRegistry.unpaidOrderListener.removeItem(this.index);
        this.activity.finish();
    }

    public void onFailure(Object paramObject) {
        ToastUtils.showToast(this.context, paramObject.toString());
    }
}
