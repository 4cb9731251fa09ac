/*
 * Shows the user's traffic coin balance with income and spending tabs, each backed by a fragment
 * placed in the R.id.fragment container. onCreate loads the user from SessionPrefs before init,
 * because initViews shows the balance from it, and then opens tab 0. Tab taps call selectTab to
 * highlight a button and its underline, and showTab to swap the fragment. Two further buttons open
 * the help manual and the exchange center.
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
import cn.zendenia.traffic.bin.MyUserTable;
import cn.zendenia.traffic.fragment.MyIncomeTraffic;
import cn.zendenia.traffic.fragment.MySpendingTraffic;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.SessionPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 流量币
 * 
 * 
 */
public class MyTrafficBi extends BaseActivity implements View.OnClickListener {

	/**
	 * Keys are the boxed Integer tab numbers passed to showTab.
	 */
	private Map<Object, Fragment> fragments = new HashMap<Object, Fragment>();

	/**
	 * Stays null when no user is stored; the balance text then keeps its layout value.
	 */
	private MyUserTable user = null;

	/**
	 * 初始化所有方法
	 */
	private void init() {
		initViews();
	}

	/**
	 * Reuses the cached fragment for a page when one exists, otherwise creates it. Only page 0 is
	 * stored in the map, so each tap on spending builds a new MySpendingTraffic. Page numbers
	 * other than 0 and 1 do nothing.
	 */
	private void showTab(int pageNo) {

		// onDestroy sets the map to null; this recreates it if showTab is reached afterwards.
		if (fragments == null) {
			fragments = new HashMap<Object, Fragment>();
		}
		if (fragments.containsKey(pageNo)) {
			Fragment frag = fragments.get(pageNo);
			switchFragment(frag);

		} else {

			switch (pageNo) {
			case 0:
				MyIncomeTraffic fragG = new MyIncomeTraffic();
				fragments.put(pageNo, fragG);

				switchFragment(fragG);

				break;
			case 1:
				MySpendingTraffic fragT = new MySpendingTraffic();
				switchFragment(fragT);
				break;

			}
		}
	}

	/**
	 * 初始化界面，显示用户流量币
	 */
	private void initViews() {
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		Button next = (Button) this.findViewById(R.id.btn_next);
		Button income = (Button) findViewById(R.id.btn_income); // 收入
		Button spending = (Button) findViewById(R.id.btn_spending);// 支出
		TextView tv_middle = (TextView) findViewById(R.id.tv_middle);
		TextView tv_middlea = (TextView) findViewById(R.id.tv_middlea);
		tv_middlea.setText("枚");
		if (user != null) {
			tv_middle.setText(user.getFcoin() + "");
		}

		income.setText("收入");
		spending.setText("支出");
		// The initial highlight matches the showTab(0) call that onCreate makes after init.
		selectTab(true);
		next.setVisibility(View.VISIBLE);
		next.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.my_button_selector));
		tv_title.setText("流量币");
		income.setOnClickListener(this);
		spending.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		next.setOnClickListener(this);
		findViewById(R.id.btn_action).setOnClickListener(this);
	}

	/**
	 * replace removes whatever fragment the container holds and adds the given one, and commit
	 * schedules the change rather than running it at once. The transaction is not added to the
	 * back stack, so the back key does not return to the previous tab.
	 */
	void switchFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment, fragment);
		ft.commit();
	}

	/**
	 * true selects the income button and its underline, and false selects the spending pair; in
	 * both cases exactly one pair ends up selected.
	 */
	public void selectTab(boolean isBi) {
		if (isBi) {
			((Button) findViewById(R.id.btn_income)).setSelected(true);
			findViewById(R.id.line_income).setSelected(true);
			((Button) findViewById(R.id.btn_spending)).setSelected(false);
			findViewById(R.id.line_spending).setSelected(false);
		} else {
			((Button) findViewById(R.id.btn_income)).setSelected(false);
			findViewById(R.id.line_income).setSelected(false);
			((Button) findViewById(R.id.btn_spending)).setSelected(true);
			findViewById(R.id.line_spending).setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_income:
			selectTab(true);
			showTab(0);

			break;
		case R.id.btn_spending:
			selectTab(false);
			showTab(1);

			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_next:
			ActivityNavigator
					.startActivity(MyTrafficBi.this, MyHelpManual.class);
			break;
		case R.id.btn_action: // 兑换中心
			ActivityNavigator.startActivity(MyTrafficBi.this,
					MyExchangeCenter.class);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytraffic_bi);
		SessionPrefs sp = new SessionPrefs(this);
		user = sp.getUserTable();

		init();
		showTab(0);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Drops the cached fragment references once the activity is destroyed.
		if (fragments != null) {
			fragments.clear();
		}

		fragments = null;
	}

}
