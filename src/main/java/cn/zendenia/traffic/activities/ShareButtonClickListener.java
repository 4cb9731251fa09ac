/*
 * Passes a share-button tap to the activity's share manager, which requests the content to share.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
	final MyShare activity;

	ShareButtonClickListener(MyShare activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareManager.requestShareContent();
	}
}
