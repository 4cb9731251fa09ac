/*
 * Click listener that does nothing and only holds the bridge passed to it.
 */
package cn.zendenia.traffic.myview;

import android.view.View;

class EmptyClickListener implements android.view.View.OnClickListener {

	EmptyClickListener(JsBridge jsbridge) {
		jsBridge = jsbridge;
	}

	@Override
	public void onClick(View view) {

	}

	final JsBridge jsBridge;
}
