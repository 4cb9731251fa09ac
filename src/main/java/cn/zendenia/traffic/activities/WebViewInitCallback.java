/*
 * Callback for the X5 SDK's pre-init; when view initialisation finishes it constructs a WebView
 * with the page as context, discards it, and logs success.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk.PreInitCallback;
import com.tencent.smtt.sdk.WebView;

class WebViewInitCallback implements PreInitCallback{
	final MyExcessivePage page;
	
	WebViewInitCallback(MyExcessivePage page){
		this.page = page;
	}

	@Override
	public void onCoreInitFinished() {
		
	}

	@Override
	public void onViewInitFinished() {
		  new WebView(page);
		  Log.e("X5webview","初始化成功1");
	}

}
