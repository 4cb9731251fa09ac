/*
 * Base support Fragment that gives subclasses a String-to-String cache and an HttpHelper, both
 * made with each instance. Its two overrides only call the superclass.
 */
package cn.zendenia.traffic.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zendenia.traffic.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment{
	/**
	 * Unlike BaseActivity's maps, this one is never cleared or nulled here, so it lives as long as
	 * the fragment object.
	 */
	protected Map<String, String> cache = new HashMap<String, String>();
	protected HttpHelper helper = new HttpHelper();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
