/*
 * Result callback that only writes the success or failure text to the error log, changing no page
 * state or UI.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;

class DefaultLogCallback implements ResultCallback {
	final MyExcessivePage page;
	
	DefaultLogCallback(MyExcessivePage page){
		this.page = page;
	}

	@Override
	public void Failure(String reason) {
		Log.e("app默认失败",reason);
	}

	@Override
	public void Successful(String res) {
		Log.e("app默认成功",res);
	}}
