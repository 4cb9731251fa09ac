package cn.zendenia.traffic.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面跳转工具类
 */
public class ActivityNavigator {

	public static void startActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// A context that is not an Activity (the application) has no task of its own.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	public static void startActivity(Context context, Class<?> cls, Map<String, Object> extras) {
		startActivityWithExtras(context, cls, extras);
	}

	/**
	 * Each map value becomes an extra of its own type, so "page" put as 1 is read back with
	 * getIntExtra and "url" with getStringExtra. A null map or value adds nothing.
	 */
	public static void startActivityWithExtras(Context context, Class<?> cls, Map<String, Object> extras) {
		Intent intent = new Intent(context, cls);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (extras != null) {
			for (Map.Entry<String, Object> entry : extras.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				if (value instanceof String) {
					intent.putExtra(key, (String) value);
				} else if (value instanceof Integer) {
					intent.putExtra(key, ((Integer) value).intValue());
				} else if (value instanceof Long) {
					intent.putExtra(key, ((Long) value).longValue());
				} else if (value instanceof Boolean) {
					intent.putExtra(key, ((Boolean) value).booleanValue());
				} else if (value instanceof Double) {
					intent.putExtra(key, ((Double) value).doubleValue());
				} else if (value instanceof Float) {
					intent.putExtra(key, ((Float) value).floatValue());
				} else if (value instanceof Serializable) {
					intent.putExtra(key, (Serializable) value);
				}
			}
		}
		context.startActivity(intent);
	}

	public static void finish(Activity activity) {
		activity.finish();
	}
}
