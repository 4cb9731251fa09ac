/*
 * Handles the server reply to an order cancellation. A failure shows a toast. An accepted reply
 * removes the order at index from the list listener picked by the activity's canPay flag, then
 * closes the activity.
 */
package cn.zendenia.traffic.activities;

import android.content.Context;
import android.util.Log;

import cn.zendenia.traffic.listeners.EventRegistry;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class CancelOrderResponseHandler implements ResultCallback {
    final MyOrderDetails activity;
    private final Context context;
    /**
     * Position of the cancelled order in the listener's list, passed to removeItem unchanged.
     */
    private final int index;

    CancelOrderResponseHandler(MyOrderDetails activity, Context context, int index) {
        this.activity = activity;
        this.context = context;
        this.index = index;
    }

    @Override
    public void Failure(String message) {
        ToastUtils.showToast(this.context, "取消失败");
    }

    @Override
    public void Successful(String response) {
        Log.e("取消订单：", response);
        ResponseParser parser = new ResponseParser(this.context);
        // Nothing is removed and the activity stays open unless ResponseParser accepts the reply.
        if (parser.handleResponse(response)) {
            if (this.activity.canPay) {
                if (EventRegistry.unpaidOrderListener != null) {
                    EventRegistry.unpaidOrderListener.removeItem(this.index);
                }
            } else if (EventRegistry.orderListener != null) {
                EventRegistry.orderListener.removeItem(this.index);
            }
            this.activity.finish();
        }
    }
}
