/*
 * Clears the user session, then deletes six cache directories. Three sit under the app's cache or
 * data directory and three on external storage. Each deletion has its own try block, so a failure
 * on one directory is printed and the rest still run.
 */
package cn.zendenia.traffic.activities;

import android.os.Environment;
import android.view.View;

import cn.zendenia.traffic.util.WebViewCacheCleaner;

import java.io.File;

class ClearCacheClickListener implements View.OnClickListener {
	final MySetUpThe activity;

	ClearCacheClickListener(MySetUpThe activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// The session is cleared before any file work. Every deletion below catches its own
		// exceptions, so no deletion failure can stop this step.
		activity.userSession.clear();

		try {
			File file = new File(activity.getCacheDir().getAbsolutePath() + "/webviewCacheChromium");
			if (file.exists()) {
				WebViewCacheCleaner.deleteRecursive(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// This is a fixed absolute path to the app's WebView data directory; it is not derived
			// from the activity like the cache paths are.
			File file = new File("/data/data/cn.zendenia.traffic/app_webview");
			if (file.exists()) {
				WebViewCacheCleaner.deleteRecursive(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			File file = new File(activity.getCacheDir().getAbsolutePath() + "/uil-images");
			if (file.exists()) {
				WebViewCacheCleaner.deleteRecursive(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// An external path is touched only when storage reports the mounted state; otherwise
			// that directory is skipped.
			if (Environment.getExternalStorageState().equals("mounted")) {
				String path = Environment.getExternalStorageDirectory() + "/lljyz";
				File file = new File(path);
				if (file.exists()) {
					WebViewCacheCleaner.deleteRecursive(file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (Environment.getExternalStorageState().equals("mounted")) {
				String path = Environment.getExternalStorageDirectory() + "/Mob/cn.zendenia.traffic/cache/images";
				File file = new File(path);
				if (file.exists()) {
					WebViewCacheCleaner.deleteRecursive(file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (Environment.getExternalStorageState().equals("mounted")) {
				String path = Environment.getExternalStorageDirectory() + "/Android/data/cn.zendenia.traffic/cache/uil-images";
				File file = new File(path);
				if (file.exists()) {
					WebViewCacheCleaner.deleteRecursive(file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
