/*
 * Handles the home popup request for MyExcessivePage: a response that passes the silent check is
 * parsed into a popup and saved to personal preferences.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.bin.MyActivityPopup;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.PersonalPreferences;
import cn.zendenia.traffic.util.PopupManager;
import cn.zendenia.traffic.util.ResponseParser;

class PopupCallback implements ResultCallback{
	final MyExcessivePage page;
	
	 PopupCallback(MyExcessivePage page){
		this.page = page;
	}

	@Override
	public void Failure(String reason) {
		Log.e("首页弹获取信息框送礼失败",reason);
	}

	@Override
	public void Successful(String res) {
		Log.e("首页弹框送礼",res);
		ResponseParser parser = new ResponseParser(page);
		if(parser.handleResponseSilently(res, false)){
			try {
				MyActivityPopup popup = parser.parseActivityPopup(res);
				PersonalPreferences personalPreferences = new PersonalPreferences(page.activity);
				// The popup is saved when none is stored or the stored one has a different id; a
				// repeat of the same id leaves the stored copy untouched.
				if(PopupManager.getStoredPopup(page.activity,false) != null){
					if(PopupManager.getStoredPopup(page.activity,false).getId() != popup.getId()){
						personalPreferences.setPopup(popup);
					}
				}else{
					personalPreferences.setPopup(popup);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
