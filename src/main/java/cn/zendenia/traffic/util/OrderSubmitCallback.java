/*
 * Handles the reply to an order submitted through PayManager. A transport failure shows a toast,
 * and an accepted reply reports success to the manager and triggers the registered refresh
 * listener.
 */
package cn.zendenia.traffic.util;

import android.util.Log;

import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.listeners.ResultCallback;

class OrderSubmitCallback implements ResultCallback {
    final PayManager payManager;

    OrderSubmitCallback(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void Failure(String errorMsg) {
        ToastUtils.showToast(this.payManager.context, "提交订单失败非G币支付，请联系客服");
    }

    @Override
    public void Successful(String result) {
        Log.e("提交订单：", result);

        ResponseParser parser = new ResponseParser(this.payManager.context);
        // Exceptions from either call are only printed. If payResult throws, the refresh is
        // skipped.
        if (parser.handleResponse(result)) {
            try {
                this.payManager.payResult(true, "支付成功");
                ListenerRegistry.refreshListener.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
