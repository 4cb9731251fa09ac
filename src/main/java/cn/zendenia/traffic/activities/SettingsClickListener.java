/*
 * Opens the system Settings screen by starting an intent with the android.settings.SETTINGS
 * action.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final MyTheAddressBook activity;

	SettingsClickListener(MyTheAddressBook activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.settings.SETTINGS");
		activity.startActivity(intent);
		intent.setClassName("cn.zendenia.traffic", "android.settings.SETTINGS");
	}
}
