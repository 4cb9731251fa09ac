/*
 * Shows game recharge records in two tabs, unfinished and finished, each a fragment swapped into
 * R.id.fragment. A tap on either tab button first updates the selection with selectTab, then shows
 * the matching fragment with showTab. showTab creates each fragment once and reuses it afterwards
 * from a map keyed by tab index.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.fragment.MyCompletePrepaidRecordsGame;
import cn.zendenia.traffic.fragment.MyUnfinishedPrepaidRecordsGame;
import cn.zendenia.traffic.util.SessionPrefs;

import java.util.HashMap;
import java.util.Map;

public class MyGameOrder extends BaseActivity implements OnClickListener {
	/**
	 * Keys are the int tab indexes boxed to Integer, so 0 and 1 are what containsKey and get look
	 * up.
	 */
	private Map<Object, Fragment> fragments = new HashMap<Object, Fragment>();

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.backBtn);
		TextView title = (TextView) findViewById(R.id.headTitle);
		Button header = (Button) findViewById(R.id.rightBtn);
		header.setVisibility(View.GONE);
		title.setText("游戏充值记录");

		Button buttonInvitation = (Button) findViewById(R.id.buttonInvitation);
		Button buttonRegistration = (Button) findViewById(R.id.buttonRegistration);
		buttonInvitation.setText("未完成");
		buttonRegistration.setText("已完成");
		buttonInvitation.setOnClickListener(this);
		buttonRegistration.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Reuses the cached fragment for an index seen before; otherwise it builds one for index 0 or
	 * 1 and caches it. Any other index does nothing, and a map set to null by onDestroy is
	 * recreated first.
	 */
	private void showTab(int index) {
		if (fragments == null) {
			fragments = new HashMap<Object, Fragment>();
		}
		if (fragments.containsKey(index)) {
			replaceFragment(fragments.get(index));
		} else {
			Fragment fragment;
			switch (index) {
			case 0:
				fragment = new MyUnfinishedPrepaidRecordsGame();
				fragments.put(index, fragment);
				replaceFragment(fragment);
				break;

			case 1:
				fragment = new MyCompletePrepaidRecordsGame();
				fragments.put(index, fragment);
				replaceFragment(fragment);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * replace removes whatever fragment sits in R.id.fragment, so only one tab's content is shown
	 * at a time.
	 */
	void replaceFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.fragment, fragment);
		transaction.commit();
	}

	/**
	 * Selects one tab button with its companion view and deselects the other pair, so exactly one
	 * pair is selected after each call.
	 */
	public void selectTab(boolean isSelectedFirst) {
		if (isSelectedFirst) {
			((Button) findViewById(R.id.buttonInvitation)).setSelected(true);
			findViewById(R.id.btnInvitation).setSelected(true);

			((Button) findViewById(R.id.buttonRegistration)).setSelected(false);
			findViewById(R.id.btnRegistration).setSelected(false);
		} else {
			((Button) findViewById(R.id.buttonInvitation)).setSelected(false);
			findViewById(R.id.btnInvitation).setSelected(false);

			((Button) findViewById(R.id.buttonRegistration)).setSelected(true);
			findViewById(R.id.btnRegistration).setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.buttonInvitation:
			selectTab(true);
			showTab(0);
			break;
		case R.id.buttonRegistration:
			selectTab(false);
			showTab(1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		SessionPrefs prefs = new SessionPrefs(this);
		// This session flag is set to false each time the screen is created.
		prefs.saveMessagerFlag(false);

		initViews();
		showTab(0);
		selectTab(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fragments != null) {
			fragments.clear();
		}
		fragments = null;
	}

}
