/*
 * Reads app settings from two sources: a saved log string from the default shared preferences, and
 * string values from the application's manifest meta-data.
 */
package cn.zendenia.traffic.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

public class PrefUtil {
	public static String defaultText = "";

	public static String getLogText(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Returns "" when nothing is stored under "log_text".
		String log = preferences.getString("log_text", "");
		return log;
	}

    public static String getMetaData(Context context, String key) {
        String value = null;
        // A null context or key returns null at once, without querying the package manager.
        if(context == null || key == null) {
            return value;
        } try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (appInfo != null) {
                bundle = appInfo.metaData;
            } if(bundle != null) {
                // Bundle.getString returns null when the key is missing or holds a non-string
                // value, such as numeric meta-data.
                value = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is logged, and the method returns null.
            String message = e.getMessage();
            String type = "PushDemoActivity";
            Log.e(type, "error " + message);
        } return value;
    }
}
