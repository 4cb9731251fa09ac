/*
 * Receives the face-value response for MyExchange. A failure is logged and shown in a toast. A
 * success that passes ResponseParser.handleResponseWithDialog is stored in sessionManager, then
 * shown in a selection dialog anchored to the given view.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;
import android.view.View;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

/**
 * 流量面值请求的回调
 * 
 */
class FlowFaceValueCallback implements ResultCallback {
    final MyExchange exchange;

    private final String cacheKey;
    private final View view;

    FlowFaceValueCallback(MyExchange exchange, String cacheKey, View view) {
        this.exchange = exchange;
        this.cacheKey = cacheKey;
        this.view = view;
    }

    @Override
    public void Failure(String message) {
        Log.e("获取面值失败:", message);
        ToastUtils.showToast(exchange, "获取面值失败");
    }

    @Override
    public void Successful(String message) {
        Log.e("流量面值:", message);
        ResponseParser parser = new ResponseParser(exchange);
        if (parser.handleResponseWithDialog(message, 0)) {
            try {
                // The key is cacheKey with "c" appended, so "abc" becomes "abcc". If storing
                // throws, the dialog step is skipped and the exception is printed.
                exchange.sessionManager.put(cacheKey+"c", message, 3600);
                exchange.showFlowValueDialog(view, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
