/*
 * Turns the Uri that a file chooser returns into a path through FileUtils.getFilePath. The chooser
 * intent passed in plays no part in the result.
 */
package cn.zendenia.traffic.myview;

import android.app.Activity;
import android.content.Intent;

import cn.zendenia.traffic.util.FileUtils;

class UploadFileUtils {

	/**
	 * 选择文件返回的路径
	 */
	static String getPickedFilePath(Activity activity, Intent chooser, Intent data) {
		return FileUtils.getFilePath(activity, data.getData());
	}
}
