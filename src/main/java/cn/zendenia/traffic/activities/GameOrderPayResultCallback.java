/*
 * Receives the outcome of paying a game order. Both outcomes toast the message text; success also
 * removes the row at index from the unpaid-order listener, when one is registered, and closes
 * MyOrderGame.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;

import cn.zendenia.traffic.listeners.EventRegistry;
import cn.zendenia.traffic.listeners.OrderResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class GameOrderPayResultCallback implements OrderResultCallback {
    private final Context context;

    private final int index;

    final MyOrderGame activity;

    GameOrderPayResultCallback(MyOrderGame activity, Context context, int index) {
        this.activity = activity;
        this.context = context;
        this.index = index;
    }

    public void onSuccess(Object message) {
        // message must not be null, because toString() on null throws.
        ToastUtils.showToast(this.context, message.toString());
        // Only the unpaid-order list is updated here; the general order list is left as it is.
        if (EventRegistry.unpaidOrderListener != null)
            EventRegistry.unpaidOrderListener.removeItem(this.index);
        this.activity.finish();
    }

    public void onFailure(Object message) {
        ToastUtils.showToast(this.context, message.toString());
    }
}
