package cn.zendenia.traffic.activities;

import android.view.View;

/**
 * Its onClick has no body, so the button performs no action of its own.
 */
class JsDialogOkListener2 implements View.OnClickListener {
	final WebViewJsBridge bridge;

	JsDialogOkListener2(WebViewJsBridge jsBridge) {
		bridge = jsBridge;
	}

	@Override
	public void onClick(View view) {
	}
}
