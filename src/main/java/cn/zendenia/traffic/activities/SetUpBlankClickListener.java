/*
 * Click handler for the settings screen; a click has no effect.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class SetUpBlankClickListener implements View.OnClickListener {
	final MySetUpThe activity;

	SetUpBlankClickListener(MySetUpThe activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
	}
}
