/*
 * Sends a game payment result to the page's script by loading javascript:clientPayCallback with
 * what and s as quoted arguments; what 0 and s "ok" give clientPayCallback('0','ok').
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.PayListener;

class GamePayCallback implements PayListener {
    final GameWebJsBridge parent;

    GamePayCallback(GameWebJsBridge parent) {
        this.parent = parent;
    }

    @Override
    public void onPayResult(String s, int what) {
        Log.e("游戏支付返回结果", "调用了 ："+s);
        parent.view.webView.loadUrl("javascript:clientPayCallback('" + what + "','" + s + "')");
    }
}
