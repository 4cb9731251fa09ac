package cn.zendenia.traffic.activities;

import android.view.View;

/**
 * Closes the owning MySharRegistered screen on click.
 */
class FinishClickListener2 implements View.OnClickListener {
	final MySharRegistered activity;

	FinishClickListener2(MySharRegistered activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
