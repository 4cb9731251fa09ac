/*
 * Click handler for the settings screen; a click has no effect.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class SetUpEmptyClickListener implements View.OnClickListener {
	final MySetUpThe activity;

	SetUpEmptyClickListener(MySetUpThe activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
	}
}
