/*
 * Handles the startup token request for MyExcessivePage: a response that passes handleResponse is
 * parsed for a token, which is saved through the page's settings when it is non-empty. Every path,
 * including failure, an empty token, a rejected response and a parse exception, posts message 1 to
 * the page's handler, so the page always moves on.
 */
package cn.zendenia.traffic.activities;

import android.text.TextUtils;
import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

//token获取请求
class AutoRegisterCallback implements ResultCallback {
	final MyExcessivePage page;
	
	AutoRegisterCallback(MyExcessivePage page){
		this.page = page;
	}

	@Override
	public void Failure(String reason) {
		page.handler.sendMessage(page.handler.obtainMessage(1));
		Log.e("自动注册失败",reason);
	}

	@Override
	public void Successful(String res) {
		Log.e("第一次进入应用Token成功：",res);
		ResponseParser parser = new ResponseParser(page);
		if(parser.handleResponse(res)){
			try {
				String token = parser.parseToken(res);
				if(!TextUtils.isEmpty(token)){
					page.settings.setTimeToken(token);
					page.handler.sendMessage(page.handler.obtainMessage(1));					
				}else {
					page.handler.sendMessage(page.handler.obtainMessage(1));
				}
			} catch (Exception e) {
				page.handler.sendMessage(page.handler.obtainMessage(1));
				e.printStackTrace();
			}
		}else {
			page.handler.sendMessage(page.handler.obtainMessage(1));
		}
	}
}
