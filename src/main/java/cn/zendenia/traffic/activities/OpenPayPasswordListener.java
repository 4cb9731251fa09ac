/*
 * Opens the pay password screen and finishes the registration activity, so Back does not return to
 * it.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.view.View;

class OpenPayPasswordListener implements View.OnClickListener {
	final MySharRegistered activity;

	OpenPayPasswordListener(MySharRegistered activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MyPayPassword.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
