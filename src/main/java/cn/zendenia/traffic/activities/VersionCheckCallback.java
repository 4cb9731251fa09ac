/*
 * Reads the update check reply for MyExcessivePage and records the result in personal preferences.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.api.ConfigKeys;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.bin.MyVersionBin;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.ResponseParser;

class VersionCheckCallback implements ResultCallback {
	/**
	 * Created afresh on each successful reply; unset before then.
	 */
	private PersonalPreferences store;
	final MyExcessivePage page;
    
    VersionCheckCallback(MyExcessivePage page){
		this.page = page;
	}

	@Override
	public void Failure(String reason) {
		Log.e("获取版本失败",reason);
	}

	@Override
	public void Successful(String res) {
		ResponseParser parser = new ResponseParser(page);
		LogUtil.logError("更新协议"+res);
		if(parser.handleResponse(res)){
			try {
				MyVersionBin versionBin = parser.parseVersion(res);
				store = new PersonalPreferences(page);
				if(versionBin!=null){
					// Update 0 only clears the flag; update 1 sets it and stores version, note,
					// url and force value; any other value or a null bean leaves stored settings
					// unchanged.
					if (versionBin.getUpdate()==0) {
						store.setBoolean(ConfigKeys.configVersionKey, false);
					} else if(versionBin.getUpdate()==1){
						store.setBoolean(ConfigKeys.configVersionKey, true);
						store.setString(ConfigKeys.versionNumKey, versionBin.getVersion());
						store.setString(ConfigKeys.versionNoteKey, versionBin.getNote());
						store.setString(ConfigKeys.versionUrlKey, versionBin.getUrl());
						store.setInt(ConfigKeys.versionForceKey, versionBin.getForce());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
