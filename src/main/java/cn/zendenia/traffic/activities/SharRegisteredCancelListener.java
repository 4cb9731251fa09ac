/*
 * Cancel action that ends the screen with finish alone; it sets no result and starts no other
 * screen.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

/**
 * Closes the owning MySharRegistered screen on click.
 */
class SharRegisteredCancelListener implements View.OnClickListener {
	final MySharRegistered activity;

	SharRegisteredCancelListener(MySharRegistered activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
