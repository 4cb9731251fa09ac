/*
 * Subclasses the X5 SDK WebView, offering only a constructor for creating it in code.
 */
package cn.zendenia.traffic.xwebview;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * 活动页、游戏页共用的X5 WebView
 */
public class X5WebView extends WebView {

	public X5WebView(Context context) {
		super(context);
	}
}
