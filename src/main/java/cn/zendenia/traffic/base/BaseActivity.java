/*
 * Base FragmentActivity that gives each subclass two scratch maps and its own HttpHelper. The maps
 * exist only between onCreate and onDestroy. Subclasses must reach them after super.onCreate and
 * must not use them after onDestroy. onBackPressed and startActivity only pass through to the
 * superclass.
 */
package cn.zendenia.traffic.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.zendenia.traffic.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends FragmentActivity {
	/**
	 * Null until onCreate runs, and null again after onDestroy.
	 */
	public Map<String, String> stringMap = null;
	public HttpHelper helper = new HttpHelper();
	public Map<String, Object> objectMap = null;

	public BaseActivity() {
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stringMap = new HashMap<String, String>();
		objectMap = new HashMap<String, Object>();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks let onDestroy run even if onCreate never set the maps.
		if (stringMap != null) {
			stringMap.clear();
			stringMap = null;
		}
		if (objectMap != null) {
			objectMap.clear();
			objectMap = null;
		}
	}
	@Override
	public void startActivity(Intent intent){
		super.startActivity(intent);
	}
}
