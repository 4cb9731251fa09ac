/*
 * Negative-button listener for the dialogs that WebViewJsBridge.getJsDialog opens. Clicking it
 * runs no code of its own.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class JsDialogCloseListener implements View.OnClickListener {
	final WebViewJsBridge bridge;

	JsDialogCloseListener(WebViewJsBridge jsBridge) {
		bridge = jsBridge;
	}

	@Override
	public void onClick(View view) {
	}
}
