/*
 * Sends a payment result back to the web page. It calls the page's clientPayCallback JavaScript
 * function with a string that holds the order sn and the result state.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.listeners.PayListener;

class WebPayResultListener implements PayListener {
	final WebViewJsBridge bridge;

	WebPayResultListener(WebViewJsBridge jsBridge) {
		bridge = jsBridge;
	}

	@Override
	public void onPayResult(String sn, int resultState) {
		String str = "ret{sn：" + sn + "，state:" + resultState + "}";
		bridge.page.webView.loadUrl("javascript:clientPayCallback('" + str
				+ "')");
	}
}
