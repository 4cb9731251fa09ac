/*
 * Restart button handler: it marks the page busy by clearing idle, starts a new speed test, and
 * then posts UI status 2.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class SpeedTestRestartClickListener implements View.OnClickListener {
	final MyCollection activity;

	SpeedTestRestartClickListener(MyCollection collection) {
		activity = collection;
	}

	@Override
	public void onClick(View view) {
		activity.idle = false;
		activity.startSpeedTest();
		activity.postUiStatus(2);
	}
}
