/*
 * Switches between two coupon lists, not yet invalid and invalid, each shown by its own fragment
 * in one container. A tab tap first updates the selected state of both tab buttons and their
 * underlines through tab_switch. It then shows the fragment through showFragmentTab, which builds
 * each fragment once and reuses it from the map afterwards. onCreate opens on tab 0.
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
import cn.zendenia.traffic.fragment.MyYhqInvalid;
import cn.zendenia.traffic.fragment.MyYhqNoInvalid;

import java.util.HashMap;
import java.util.Map;

public class MyPreferentialJuan extends BaseActivity implements View.OnClickListener {
	/**
	 * Keyed by tab index. The int is boxed to Integer on both put and containsKey, so later
	 * lookups match.
	 */
	private Map<Object, Fragment> map = new HashMap<Object, Fragment>();

	private void init() {
		initViews();
	}

	private void initViews() {
		ImageView go_back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.head_title);
		Button ok_back = (Button) findViewById(R.id.h_ok_btn);
		Button button_no_invalid = (Button) findViewById(R.id.p_no_invalid);
		Button button_invalid = (Button) findViewById(R.id.p_invalid);
		button_no_invalid.setText("未失效");
		button_invalid.setText("已失效");
		ok_back.setVisibility(View.GONE);
		title.setText("我的优惠劵");
		button_no_invalid.setOnClickListener(this);
		button_invalid.setOnClickListener(this);
		go_back.setOnClickListener(this);
	}

	/**
	 * Reuses a cached fragment when one exists; otherwise index 0 or 1 builds a new one, caches it
	 * and shows it. Any other index does nothing.
	 */
	private void showFragmentTab(int index) {
		if (map.containsKey(index))
			switchFragment(map.get(index));
		else
			switch (index) {
			case 0:
				MyYhqNoInvalid f1 = new MyYhqNoInvalid();
				map.put(index, f1);
				switchFragment(f1);
				break;
			case 1:
				MyYhqInvalid f2 = new MyYhqInvalid();
				map.put(index, f2);
				switchFragment(f2);
				break;
			}
	}
	
	/**
	 * Index 0 selects the first button and its underline and clears the second pair; index 1 does
	 * the reverse; any other value changes nothing.
	 */
	public void tab_switch(int index) {
		switch (index) {
		case 0:
			((Button) findViewById(R.id.p_no_invalid)).setSelected(true);
			((Button) findViewById(R.id.p_invalid)).setSelected(false);
			findViewById(R.id.p_line_no_invalid).setSelected(true);
			findViewById(R.id.p_line_invalid).setSelected(false);
			break;
		case 1:
			((Button) findViewById(R.id.p_no_invalid)).setSelected(false);
			((Button) findViewById(R.id.p_invalid)).setSelected(true);
			findViewById(R.id.p_line_no_invalid).setSelected(false);
			findViewById(R.id.p_line_invalid).setSelected(true);
			break;
		}
	}


	void switchFragment(Fragment targetFragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace removes whatever fragment the container holds, so only one list shows at a time.
		ft.replace(R.id.p_fragment_container, targetFragment);
		ft.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			finish();
			break;
		case R.id.p_no_invalid:
			tab_switch(0);
			showFragmentTab(0);
			break;
		case R.id.p_invalid:
			tab_switch(1);
			showFragmentTab(1);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_premium);
		init();
		// Shows the first list and marks its tab selected so the screen does not open empty.
		showFragmentTab(0);
		tab_switch(0);
	}
}
