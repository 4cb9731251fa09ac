/*
 * Hosts a two-page ViewPager: a traffic purchase page at position 0 and the G币 purchase page at
 * position 1. Above it sit two tab buttons, each with an indicator view. Tab clicks only move the
 * pager, and the pager's onPageSelected callback calls selectTab, so both swipes and clicks
 * highlight the tabs through the same path. Activity results are forwarded to the child pages.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyFragmentPagerAdapter;
import cn.zendenia.traffic.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyBuyTrafficHome extends BaseFragment implements OnPageChangeListener, OnClickListener {
	private View rootView;
	private ViewPager viewPager = null;
	private List<Fragment> fragments = null;
	private Button trafficTabButton, currencyTabButton;
	private View trafficTabIndicator;
	private View currencyTabIndicator;
	/**
	 * Parallel arrays indexed by pager position, so button i and indicator i always describe the
	 * same page.
	 */
	private Button[] tabButtons = new Button[2];
	private View[] tabIndicators = new View[2];

	private void initViews() {
		viewPager = (ViewPager) rootView.findViewById(R.id.vpager_home);
		trafficTabButton = (Button) rootView
				.findViewById(R.id.btn_buy_m_traffic_tab1);
		currencyTabButton = (Button) rootView
				.findViewById(R.id.btn_buy_m_traffic_tab2);
		trafficTabButton.setText("购买流量");
		currencyTabButton.setText("购买G币");
		trafficTabIndicator = rootView.findViewById(R.id.view_buy_traffic);
		currencyTabIndicator = rootView.findViewById(R.id.view_buy_currency);
		tabIndicators[0] = trafficTabIndicator;
		tabIndicators[1] = currencyTabIndicator;
		tabButtons[0] = trafficTabButton;
		tabButtons[1] = currencyTabButton;
		trafficTabButton.setOnClickListener(this);
		currencyTabButton.setOnClickListener(this);
	}

	/**
	 * Marks the button and indicator at index as selected and clears the other pair, keeping
	 * exactly one tab highlighted for indexes 0 and 1.
	 */
	private void selectTab(int index) {
		for (int i = 0; i < tabButtons.length; ++i) {
			if (i == index) {
				tabButtons[i].setSelected(true);
				tabIndicators[i].setSelected(true);
			} else {
				tabIndicators[i].setSelected(false);
				tabButtons[i].setSelected(false);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The pages start their pickers through this fragment: hand the result on to them.
		for (Fragment page : getChildFragmentManager().getFragments()) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_buy_m_traffic, null);
		initViews();
		// The order items are added here fixes the page positions that the tab indexes 0 and 1
		// refer to.
		fragments = new ArrayList<Fragment>();
		fragments.add(new MyBuyTraffic());
		fragments.add(new MyBuyTrafficCurrency());
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getChildFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		// The first tab is highlighted by hand because setCurrentItem(0) runs before the
		// page-change listener is attached, so onPageSelected does not fire for it.
		trafficTabButton.setSelected(true);
		trafficTabIndicator.setSelected(true);
		viewPager.setOnPageChangeListener(this);
		// A limit of 3 is above the page count, so both pages stay alive instead of being rebuilt
		// when the user swipes.
		viewPager.setOffscreenPageLimit(3);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the page list only once; the null check makes a second call harmless.
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		selectTab(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy_m_traffic_tab1:
			// Only the pager moves here; the tab highlight follows through onPageSelected.
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_buy_m_traffic_tab2:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
}
