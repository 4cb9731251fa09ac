/*
 * Positive button of the reward dialog that RewardRequestCallback builds. Clicking it sets the
 * page's rewardReceived flag to true.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class RewardDialogOkListener implements View.OnClickListener {
	final RewardRequestCallback callback;

	RewardDialogOkListener(RewardRequestCallback requestCallback) {
		callback = requestCallback;
	}

	@Override
	public void onClick(View view) {
		callback.page.rewardReceived = true;
	}
}
