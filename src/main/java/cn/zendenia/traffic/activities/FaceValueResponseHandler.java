/*
 * Handles the reply to a face value request. An accepted reply is cached in the activity's
 * dataCenter and passed, with the stored view, to showFlowChooser. A failure only logs and shows a
 * toast.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;
import android.view.View;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class FaceValueResponseHandler implements ResultCallback {
    final MyLiuLiangBi activity;
    private final String exchangeKey;
    private final View view;

    FaceValueResponseHandler(MyLiuLiangBi activity, String exchangeKey, View view) {
        this.activity = activity;
        this.exchangeKey = exchangeKey;
        this.view = view;
    }

    @Override
    public void Failure(String message) {
        Log.e("获取面值失败:", message);
        ToastUtils.showToast(this.activity, "获取面值失败");
    }

    @Override
    public void Successful(String response) {
        Log.e("流量面值:", response);
        ResponseParser parser = new ResponseParser(this.activity);
        if (parser.handleResponseWithDialog(response, 0)) {
            try {
                // The cache key is exchangeKey with c appended, so 10 becomes 10c, and
                // String.valueOf turns a null key into nullc. If put throws, showFlowChooser is
                // skipped.
                this.activity.dataCenter.put(new StringBuilder(String.valueOf(this.exchangeKey)).append("c").toString(), response, 3600);
                this.activity.showFlowChooser(this.view, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
