/*
 * Shows exchange records in two tabs, unfinished and finished, each a fragment placed into the
 * same container and cached in a map by tab index. Tab taps call tab_switch with true for the
 * first tab and false for the second, then showFragmentTab with 0 or 1. On creation it calls
 * saveMessagerFlag(false) on SessionPrefs before building the views. onDestroy empties the map and
 * drops it.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.fragment.MyExchangeComplete;
import cn.zendenia.traffic.fragment.MyExchangeNot;
import cn.zendenia.traffic.util.SessionPrefs;

import java.util.HashMap;
import java.util.Map;

public class MyPrepaidRecord extends BaseActivity implements View.OnClickListener {
	private Map<Object, Fragment> map = new HashMap<Object, Fragment>();

	private void initViews() {
		ImageView go_back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.head_title);
		Button ok_back = (Button) findViewById(R.id.h_ok_btn);
		Button button_no_finish = (Button) findViewById(R.id.er_no_finish);
		Button button_finish = (Button) findViewById(R.id.er_finish);
		button_no_finish.setText("未完成");
		button_finish.setText("已完成");
		ok_back.setVisibility(View.GONE);
		title.setText("兑换记录");
		button_no_finish.setOnClickListener(this);
		button_finish.setOnClickListener(this);
		go_back.setOnClickListener(this);
	}

	private void showFragmentTab(int index) {
		// onDestroy sets the map to null, so it is rebuilt here if a tab is shown after that.
		if (map == null) {
			map = new HashMap<Object, Fragment>();
		}
		// Each index gets one fragment, created on first use and reused after that; indexes other
		// than 0 and 1 do nothing.
		if (map.containsKey(index))
			switchFragment(map.get(index));
		else
			switch (index) {
			case 0:
				MyExchangeNot f1 = new MyExchangeNot();
				map.put(index, f1);
				switchFragment(f1);
				break;
			case 1:
				MyExchangeComplete f2 = new MyExchangeComplete();
				map.put(index, f2);
				switchFragment(f2);
			}
	}

	void switchFragment(Fragment targetFragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace drops the fragment currently in er_tab, so only one record list is visible.
		ft.replace(R.id.er_tab, targetFragment);
		ft.commit();
	}

	/**
	 * true selects the unfinished button and its underline and clears the finished pair; false
	 * does the reverse.
	 */
	public void tab_switch(boolean index) {
		if (index) {
			((Button) findViewById(R.id.er_no_finish)).setSelected(true);
			findViewById(R.id.er_line_no_finish).setSelected(true);
			((Button) findViewById(R.id.er_finish)).setSelected(false);
			findViewById(R.id.er_line_finish).setSelected(false);
		} else {
			((Button) findViewById(R.id.er_no_finish)).setSelected(false);
			findViewById(R.id.er_line_no_finish).setSelected(false);
			((Button) findViewById(R.id.er_finish)).setSelected(true);
			findViewById(R.id.er_line_finish).setSelected(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.er_no_finish:
			tab_switch(true);
			showFragmentTab(0);
			break;
		case R.id.er_finish:
			tab_switch(false);
			showFragmentTab(1);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_exchangerecord);
		SessionPrefs userManager = new SessionPrefs(
				this);
		userManager.saveMessagerFlag(false);
		initViews();
		showFragmentTab(0);
		tab_switch(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the cached fragments before the map itself is released.
		if (map != null) {
			map.clear();
		}
		map = null;
	}
}
