/*
 * Passes a payment result back to the page by calling its JavaScript clientPayCallback with text
 * like ret{sn：X，state:N}.
 */
package cn.zendenia.traffic.myview;

import cn.zendenia.traffic.listeners.PayListener;

class PayCallbackListener implements PayListener {

 PayCallbackListener(JsBridge jsbridge) {
     jsBridge = jsbridge;
 }

 @Override
 public void onPayResult(String sn, int state) {
     String ret = (new StringBuilder("ret{sn：")).append(sn).append("，state:").append(state).append("}").toString();
     jsBridge.activity.webView.loadUrl((new StringBuilder("javascript:clientPayCallback('")).append(ret).append("')").toString());
 }

 final JsBridge jsBridge;
}
