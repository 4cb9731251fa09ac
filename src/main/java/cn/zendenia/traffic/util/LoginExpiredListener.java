/*
 * Confirm-button click handler for handleResponseWithDialog's dialog when a login token exists.
 */
package cn.zendenia.traffic.util;

import android.view.View;

class LoginExpiredListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
	}
}
