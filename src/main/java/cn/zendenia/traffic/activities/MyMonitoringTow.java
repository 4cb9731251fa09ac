/*
 * Shows a two-page ViewPager with a tab button and an indicator view above each page. A tab tap
 * only moves the pager, and the pager then calls onPageSelected to update the highlight, so taps
 * and swipes both go through setTabSelection. initView must run before the adapter is built,
 * because it fills the pager field and both tab arrays.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendenia.traffic.adapter.MyFragmentPagerAdapter;
import cn.zendenia.traffic.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyMonitoringTow extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * The two page fragments in pager order: index 0 for the first tab and index 1 for the second.
	 */
	List<Fragment> fragments = null;
	private Button monitorTab, speedTestTab;
	private ViewPager viewPager;
	/**
	 * mTabs and tabIndicators are parallel arrays. Index i in both belongs to pager page i, so the two
	 * arrays must stay the same length.
	 */
	private Button[] mTabs = new Button[2];
	private View monitorIndicator, speedTestIndicator;
	private View[] tabIndicators = new View[2];

	private void initView() {

		ImageView backIcon = (ImageView) findViewById(cn.zendenia.traffic.R.id.fh);
		TextView titleView = (TextView) findViewById(cn.zendenia.traffic.R.id.tv_page_title);
		Button headerButton = (Button) findViewById(cn.zendenia.traffic.R.id.tv_page_mess);
		viewPager = (ViewPager) findViewById(cn.zendenia.traffic.R.id.vp_contains);
		monitorTab = (Button) findViewById(cn.zendenia.traffic.R.id.btn_one);
		speedTestTab = (Button) findViewById(cn.zendenia.traffic.R.id.btn_two);

		monitorIndicator = findViewById(cn.zendenia.traffic.R.id.iv_one);
		speedTestIndicator = findViewById(cn.zendenia.traffic.R.id.iv_two);

		monitorTab.setText("流量监控");
		speedTestTab.setText("网络测速");

		tabIndicators[0] = monitorIndicator;
		tabIndicators[1] = speedTestIndicator;

		mTabs[0] = monitorTab;
		mTabs[1] = speedTestTab;

		titleView.setText("监控");

		// 设置监听
		backIcon.setOnClickListener(this);
		monitorTab.setOnClickListener(this);
		speedTestTab.setOnClickListener(this);

		headerButton.setVisibility(View.GONE);
	}

	/**
	 * Marks the tab and indicator at index as selected and clears every other pair. An index
	 * outside 0..1 leaves every tab unselected.
	 */
	private void setTabSelection(int index) {
		for (int i = 0; i < mTabs.length; i++) {
			if (i == index) {
				mTabs[i].setSelected(true);
				tabIndicators[i].setSelected(true);
			} else {
				tabIndicators[i].setSelected(false);
				mTabs[i].setSelected(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the page is changed here. Highlighting follows through onPageSelected, so it is not
		// set in this method.
		switch (v.getId()) {
		case cn.zendenia.traffic.R.id.fh:
			finish();
			break;
		case cn.zendenia.traffic.R.id.btn_one:
			viewPager.setCurrentItem(0);
			break;
		case cn.zendenia.traffic.R.id.btn_two:
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.zendenia.traffic.R.layout.content_main_viewpager);
		initView();
		fragments = new ArrayList<Fragment>();
		fragments.add(new MyTrafficStatisticalFigure());
		fragments.add(new MyCollection());
		viewPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		// The page listener is not attached until below, so the first tab is highlighted by hand
		// instead of through onPageSelected.
		monitorTab.setSelected(true);
		monitorIndicator.setSelected(true);

		viewPager.setOnPageChangeListener(this);
		// A limit of 2 covers both pages, so neither fragment is torn down while the other is
		// shown.
		viewPager.setOffscreenPageLimit(2);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		setTabSelection(position);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this mTabs is null, so setTabSelection must not run once the activity is
		// destroyed.
		if (viewPager != null) {
			viewPager = null;
		}
		if (mTabs != null) {
			mTabs = null;
		}
		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
	}

}
