/*
 * Payment result callback for MyLuckEnvelope that only shows the result object's text as a toast,
 * whether the payment failed or succeeded. The object must be non-null for toString.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.listeners.OrderResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class ToastPayCallback implements OrderResultCallback {
    final MyLuckEnvelope activity;

    ToastPayCallback(MyLuckEnvelope activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object object) {
        ToastUtils.showToast(this.activity, object.toString());
    }

    @Override
    public void onSuccess(Object object) {
        ToastUtils.showToast(this.activity, object.toString());
    }
}
