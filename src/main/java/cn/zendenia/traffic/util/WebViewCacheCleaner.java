/*
 * Deletes WebView-related databases and two cache directories. One directory lies under the files
 * directory at the suffix held in ConfigKeys.webCacheDir, and the other is webviewCache under the
 * cache directory. Directories are removed depth-first by deleteRecursive.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.util.Log;

import cn.zendenia.traffic.api.ConfigKeys;

import java.io.File;

public class WebViewCacheCleaner {
    public static void clearWebViewCache(Context context) {
        // deleteDatabase returns false when a database is missing, and the result is ignored, so
        // absent databases are skipped without error.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");

        File appCacheDir = new File(context.getFilesDir().getAbsolutePath() + ConfigKeys.webCacheDir);
        Log.e("WEBVIEW_CACHE_LOG", "appCacheDir path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e("WEBVIEW_CACHE_LOG", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        if (webviewCacheDir.exists()) {
            deleteRecursive(webviewCacheDir);
        }

        if (appCacheDir.exists()) {
            deleteRecursive(appCacheDir);
        }
    }

    public static void deleteRecursive(File fileOrDirectory) {
        Log.i("WEBVIEW_CACHE_LOG", "delete file path=" + fileOrDirectory.getAbsolutePath());
        // Children are deleted before their parent because File.delete fails on a non-empty
        // directory.
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()){
                File[] files = fileOrDirectory.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursive(files[i]);
                }
            }
            // Runs for both files and directories; for a file this is a second delete whose result
            // is ignored.
            fileOrDirectory.delete();
        } else {
            Log.e("WEBVIEW_CACHE_LOG", "delete file no exists " + fileOrDirectory.getAbsolutePath());

        }
    }
}
