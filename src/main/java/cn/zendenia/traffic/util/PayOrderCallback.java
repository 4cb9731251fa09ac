/*
 * Turns the order-request reply from PayOrderManager into calls on the manager's PayOrderListener:
 * onSuccess with the parsed serial-number record, or onFailure.
 */
package cn.zendenia.traffic.util;

import android.util.Log;

import cn.zendenia.traffic.bin.MySnBin;
import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.listeners.ResultCallback;

class PayOrderCallback implements ResultCallback {
    final PayOrderManager manager;

    PayOrderCallback(PayOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void Failure(String error) {
        // payListener is dereferenced without a check, so it must be set through setPayListener
        // before a request is made.
        this.manager.payListener.onFailure();
        ToastUtils.showToast(this.manager.context, "获取支付订单支付失败");
    }

    @Override
    public void Successful(String result) {
        Log.e("支付 订单获取：", result);

        ResponseParser parser = new ResponseParser(this.manager.context);
        if (parser.handleResponse(result)) {
            try {
                MySnBin snBin = parser.parseSn(result);
                if (snBin != null) {
                    this.manager.payListener.onSuccess(snBin);
                    ListenerRegistry.refreshListener.refresh();
                } else {
                    ToastUtils.showToast(this.manager.context, "获取支付订单支付失败");
                }
            } catch (Exception e) {
                // Exceptions from parsing, the listener or the refresh all end in onFailure, even
                // when onSuccess has already run.
                e.printStackTrace();

                this.manager.payListener.onFailure();
            }
        } else {
            this.manager.payListener.onFailure();
        }
    }
}
