/*
 * Runs a three-page guide in a ViewPager, with one indicator view per page whose background marks
 * the current page. onCreate creates both lists, looks up the pager and indicators, then builds
 * the three fragments and attaches the adapter and page listener. Positions line up, so fragment i
 * and indicator i belong to page i. onDestroy empties both lists and sets them to null.
 */
package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.adapter.MyFragmentPagerAdapter;
import cn.zendenia.traffic.base.BaseActivity;
import cn.zendenia.traffic.fragment.MyHomeViewpagetItemOne;
import cn.zendenia.traffic.fragment.MyHomeViewpagetItemThree;
import cn.zendenia.traffic.fragment.MyHomeViewpagetItemTwo;

import java.util.ArrayList;
import java.util.List;

public class MyGuidePage extends BaseActivity implements OnPageChangeListener {
	private ViewPager					viewPager;
	List<Fragment>						fragments		= null;
	List<View>							indicators		= null;
	/**
	 * Starts at 0, matching the pager's first page, so the first selection change resets indicator
	 * 0.
	 */
	private int							currentPage		= 0;														// 记录当前页面位置
	Handler	handler	=new GuidePageHandler(this);

	/**
	 * 初始化碎片页
	 */
	private void initFragments() {
		// The null check keeps the list made in onCreate, so the three fragments are added to it.
		if (fragments == null)
			fragments = new ArrayList<Fragment>();
		fragments.add(new MyHomeViewpagetItemOne());
		fragments.add(new MyHomeViewpagetItemTwo());
		fragments.add(new MyHomeViewpagetItemThree());
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		if (indicators == null) {
			indicators = new ArrayList<View>();
		}
		// Added in page order so that indicator index equals page position.
		indicators.add(findViewById(R.id.home_viewpager_indicator_one));
		indicators.add(findViewById(R.id.home_viewpager_indicator_two));
		indicators.add(findViewById(R.id.home_viewpager_indicator_three));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_viewpager);
		fragments = new ArrayList<Fragment>();
		indicators = new ArrayList<View>();
		initViews();
		// initViews must run first, because initFragments uses the viewPager it finds.
		initFragments();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (fragments != null) {
			fragments.clear();
			fragments = null;
		}
		if (indicators != null) {
			indicators.clear();
			indicators = null;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	/**
	 * 选中第几张图
	 * @param position
	 */
	@Override
	public void onPageSelected(int position) {
		// Example: moving from page 0 to page 2 resets indicator 0 to the default drawable and
		// highlights indicator 2; position must stay below the three indicators held.
		indicators.get(currentPage).setBackgroundResource(R.drawable.login_viewpager_indicator_default);
		indicators.get(position).setBackgroundResource(R.drawable.login_viewpager_indicator);
		currentPage = position;
	}
}
