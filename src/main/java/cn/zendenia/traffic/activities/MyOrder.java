/*
 * Shows order records under two tabs, each backed by its own fragment placed in one shared
 * container. A tab click first updates the button and indicator highlight through switchTab, then
 * shows the matching fragment through showTabFragment. Fragments are built on first use and kept
 * in fragmentCaches, so later switches reuse the same instance instead of creating a new one.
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

import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.fragment.MyCompletePrepaidRecords;
import cn.zendenia.traffic.fragment.MyUnfinishedPrepaidRecords;
import cn.zendenia.traffic.util.SessionPrefs;

import java.util.HashMap;
import java.util.Map;

/*
 * 我的充值记录
 */
public class MyOrder extends BaseActivity implements View.OnClickListener {

	/**
	 * Keys are the tab index autoboxed to Integer, so containsKey(which) matches the put calls
	 * below.
	 */
	private Map<Object, Fragment> fragmentCaches = new HashMap<Object, Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.zendenia.traffic.R.layout.my_order);
		// Stores false through SessionPrefs each time this screen is created.
		new SessionPrefs(this).saveMessagerFlag(false);
		initView();
		showTabFragment(0);
		switchTab(true);
	}

	private void initView() {
		ImageView backIcon = (ImageView) findViewById(cn.zendenia.traffic.R.id.fh);
		TextView titleView = (TextView) findViewById(cn.zendenia.traffic.R.id.tv_page_title);
		Button headerButton = (Button) findViewById(cn.zendenia.traffic.R.id.tv_page_mess);
		titleView.setText("充值记录");
		headerButton.setVisibility(View.GONE);

		Button inProgress = (Button) findViewById(cn.zendenia.traffic.R.id.btn_one);
		Button completed = (Button) findViewById(cn.zendenia.traffic.R.id.btn_two);

		inProgress.setText("未完成");
		completed.setText("已完成");

		inProgress.setOnClickListener(this);
		completed.setOnClickListener(this);
		backIcon.setOnClickListener(this);
	}

	private void showTabFragment(int which) {
		// Rebuilds the map if onDestroy has already dropped it.
		if (fragmentCaches == null) {
			fragmentCaches = new HashMap<Object, Fragment>();
		}
		// A cached fragment is shown again. Otherwise index 0 or 1 builds, caches and shows a new
		// one, and any other index does nothing.
		if (fragmentCaches.containsKey(which)) {
			Fragment fragmen = fragmentCaches.get(which);
			replaceFragment(fragmen);
		} else {
			switch (which) {
			case 0:
				MyUnfinishedPrepaidRecords inProgress = new MyUnfinishedPrepaidRecords();
				fragmentCaches.put(which, inProgress);
				replaceFragment(inProgress);
				break;
			case 1:
				MyCompletePrepaidRecords completed = new MyCompletePrepaidRecords();
				fragmentCaches.put(which, completed);
				replaceFragment(completed);
				break;
			}
		}
	}

	/**
	 * Fragment 加载
	 * 
	 * @param fragment
	 */
	void replaceFragment(Fragment fragment) {
		// Each call replaces whatever fragment is in site_content, so only one tab's fragment is
		// attached at a time.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(cn.zendenia.traffic.R.id.site_content, fragment);
		// commit is asynchronous, so the swap happens after this method returns.
		transaction.commit();
	}

	public void switchTab(boolean inProgress) {
		// true highlights the first button and indicator, and false highlights the second. The
		// other pair is always cleared, so exactly one tab looks selected.
		if (inProgress) {
			((Button) findViewById(cn.zendenia.traffic.R.id.btn_one))
					.setSelected(true);
			findViewById(cn.zendenia.traffic.R.id.iv_one).setSelected(true);
			((Button) findViewById(cn.zendenia.traffic.R.id.btn_two))
					.setSelected(false);
			findViewById(cn.zendenia.traffic.R.id.iv_two).setSelected(false);
		} else {
			((Button) findViewById(cn.zendenia.traffic.R.id.btn_one))
					.setSelected(false);
			findViewById(cn.zendenia.traffic.R.id.iv_one).setSelected(false);
			((Button) findViewById(cn.zendenia.traffic.R.id.btn_two))
					.setSelected(true);
			findViewById(cn.zendenia.traffic.R.id.iv_two).setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case cn.zendenia.traffic.R.id.fh:
			finish();
			break;
		case cn.zendenia.traffic.R.id.btn_one:
			switchTab(true);
			showTabFragment(0);
			break;
		case cn.zendenia.traffic.R.id.btn_two:
			switchTab(false);
			showTabFragment(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If showTabFragment ran after this, it would build a new map.
		if (fragmentCaches != null) {
			fragmentCaches.clear();
		}
		fragmentCaches = null;
	}
}
