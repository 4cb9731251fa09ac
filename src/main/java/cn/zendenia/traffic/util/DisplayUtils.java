/*
 * Reads the default display's size in pixels through the window manager; each method fills a fresh
 * DisplayMetrics and returns one dimension from it.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
	/**
	 * 获取屏幕宽度
	 * 
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// getMetrics writes into outMetrics instead of returning a value, so the object has to
		// exist before this call.
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;

	}

	/**
	 * 获取屏幕高度
	 * 
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}
}
