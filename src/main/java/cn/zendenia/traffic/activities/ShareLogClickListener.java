/*
 * Opens the share log screen through ActivityNavigator, using the activity's context field.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

import cn.zendenia.traffic.util.ActivityNavigator;

class ShareLogClickListener implements View.OnClickListener {
	final MyShare activity;

	ShareLogClickListener(MyShare activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startActivity(activity.context, MyLog.class);
	}
}
