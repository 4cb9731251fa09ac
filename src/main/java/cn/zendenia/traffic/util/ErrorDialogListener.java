/*
 * Confirm-button click handler for handleResponseWithDialog's dialog when no login token is
 * stored.
 */
package cn.zendenia.traffic.util;

import android.view.View;

class ErrorDialogListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
	}
}
