/*
 * Shows the user's traffic vouchers: the total amount in M, the voucher count, and unused and used
 * tabs, each a fragment placed in R.id.fragment. onCreate loads the user from SessionPrefs before
 * init, and then opens tab 0. Tab taps call selectTab to highlight a button and showTab to swap
 * the fragment. Both tab fragments are cached by tab number.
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
import cn.zendenia.traffic.fragment.MyBeenUsedTraffic;
import cn.zendenia.traffic.fragment.MyHasTraffic;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.SessionPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 未使用已使用流量劵
 * 
 * 
 */
public class MyTrafficJuan extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Must be non-null before initViews, which reads the voucher amount and count from it
	 * directly.
	 */
	private MyUserTable user;

	private Map<Object, Fragment> fragments = new HashMap<Object, Fragment>();

	/**
	 * 初始化所有方法
	 */
	private void init() {
		initViews();
	}

	/**
	 * Both pages are stored after their first creation, so returning to a tab reattaches the same
	 * fragment instance. Page numbers other than 0 and 1 do nothing.
	 */
	private void showTab(int pageNo) {

		if (fragments == null) {
			fragments = new HashMap<Object, Fragment>();
		}
		if (fragments.containsKey(pageNo)) {
			Fragment frag = fragments.get(pageNo);
			switchFragment(frag);

		} else {

			switch (pageNo) {
			case 0:

				MyHasTraffic fragG = new MyHasTraffic();
				fragments.put(pageNo, fragG);

				switchFragment(fragG);

				break;
			case 1:
				MyBeenUsedTraffic fragT = new MyBeenUsedTraffic();
				fragments.put(pageNo, fragT);
				switchFragment(fragT);
				break;

			}
		}
	}

	private void initViews() {
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		Button next = (Button) this.findViewById(R.id.btn_next);
		Button unuse = (Button) findViewById(R.id.btn_income); // 未使用
		Button use = (Button) findViewById(R.id.btn_spending);// 已使用
		TextView tv_middle = (TextView) findViewById(R.id.tv_middle);
		// For example, a ticket amount of 50 and a ticket count of 3 show "50M" and "共3张".
		tv_middle.setText(user.getTicketAmount() + "M");
		TextView tv_middlea = (TextView) findViewById(R.id.tv_middlea);
		tv_middlea.setText("共" + user.getTicket() + "张");
		unuse.setText("未使用");
		use.setText("已使用");
		selectTab(true);
		next.setVisibility(View.VISIBLE);
		next.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.my_button_selector));
		tv_title.setText("流量劵");
		unuse.setOnClickListener(this); // 未使用流量卷
		use.setOnClickListener(this); // 已使用流量卷
		btn_back.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	/**
	 * Replaces the container's current fragment without adding to the back stack, so the back key
	 * leaves the screen rather than switching tabs.
	 */
	void switchFragment(Fragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment, fragment);
		ft.commit();
	}

	/**
	 * true selects the unused pair (the income ids) and false selects the used pair, so exactly
	 * one pair is selected.
	 */
	public void selectTab(boolean isUnuse) {
		if (isUnuse) {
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
		case R.id.btn_income: // 未使用的流量卷
			selectTab(true);
			showTab(0);

			break;
		case R.id.btn_spending: // 已使用的流量卷
			selectTab(false);
			showTab(1);

			break;
		case R.id.btn_back: // 返回
			MyTrafficJuan.this.onBackPressed();
			MyTrafficJuan.this.finish();
			break;
		case R.id.btn_next: // 流量帮助
			ActivityNavigator
					.startActivity(MyTrafficJuan.this, MyHelpManual.class);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytraffic_juan);
		SessionPrefs sp = new SessionPrefs(this);
		user = sp.getUserTable();
		init();
		showTab(0);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Once the map is null, a later showTab call would recreate it empty.
		if (fragments != null) {
			fragments.clear();
		}
		fragments = null;
	}

}
