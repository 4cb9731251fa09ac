/*
 * Turns a version-check reply into UI. A failure shows a toast. An accepted reply is parsed into a
 * version record, and its update flag picks the outcome.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

import cn.zendenia.traffic.bin.MyVersionBin;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.dialog.MessageDialogs;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;
import cn.zendenia.traffic.util.UpdateDialogHelper;

/**
 * Handles the version-check reply. With fromSettings it shows dialogs and stores configVersionKey;
 * without it only versionText can change.
 */
class SettingsVersionCheckCallback implements ResultCallback {
	final MySetUpThe activity;

	private final boolean fromSettings;

	SettingsVersionCheckCallback(MySetUpThe activity, boolean fromSettings) {
		this.activity = activity;
		this.fromSettings = fromSettings;
	}

	@Override
	public void Failure(String s) {
		ToastUtils.showToast(activity, "获取版本失败");
	}

	@Override
	public void Successful(String s) {
		ResponseParser parser = new ResponseParser(activity);
		if (parser.handleResponse(s)) {
			// Parse or UI exceptions are printed and dropped, so a malformed body gives the user
			// no message.
			try {
				MyVersionBin version = parser.parseVersion(s);
				if (fromSettings) {
					if (version != null) {
						// Update 0 shows an up-to-date message and stores false under
						// configVersionKey. Update 1 stores true and opens the update dialog with
						// the version, note and URL. A null version or any other value does
						// nothing.
						if (version.getUpdate() == 0) {
							MessageDialogs.show(activity,
									"你的版本是最新版本");
							activity.preferences.setBoolean(ConfigKeys.configVersionKey, false);
						} else if (version.getUpdate() == 1) {
							activity.preferences.setBoolean(ConfigKeys.configVersionKey, true);
							UpdateDialogHelper updateDialogHelper = new UpdateDialogHelper(activity, false);
							updateDialogHelper.showUpdateDialog(version.getVersion(), version.getNote(), version.getUrl());
						}
					}
				} else {
					// Without fromSettings, only update 1 reveals versionText. Any other value
					// leaves it as it is, and nothing is written to preferences.
					if (version != null && version.getUpdate() != 0) {
						if (version.getUpdate() == 1) {
							activity.versionText.setVisibility(View.VISIBLE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
