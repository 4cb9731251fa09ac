/*
 * Shows the gift bag details screen with two tabs, unclaimed and claimed, each backed by a
 * fragment placed in one container. A tab click first updates the selected state of the tab
 * buttons and their underline views, then swaps in that tab's fragment. onCreate shows tab 0 and
 * highlights it.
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
import cn.zendenia.traffic.fragment.MyCompleteMoonCake;
import cn.zendenia.traffic.fragment.MyNotMoonCake;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼包二级界面
 *        已领 未领
 */
public class MyGiftBagDetails extends BaseActivity implements OnClickListener {

	/**
	 * Keyed by the tab index boxed as an Integer; showFragment stores only index 0 here.
	 */
	private Map<Object, Fragment>	fragments	= new HashMap<Object, Fragment>();

	private void initViews() {
		ImageView back = (ImageView) findViewById(R.id.define_back);
		TextView title = (TextView) findViewById(R.id.define_title);
		Button right = (Button) findViewById(R.id.define_right);
		Button notMoonCake = (Button) findViewById(R.id.uncollected_btn);
		Button completeMoonCake = (Button) findViewById(R.id.collected_btn);
		notMoonCake.setText("未领");
		completeMoonCake.setText("已领");
		notMoonCake.setOnClickListener(this);
		completeMoonCake.setOnClickListener(this);
		back.setOnClickListener(this);
		title.setText("礼包");
		right.setVisibility(View.GONE);
	}

	/**
	 * 显示指定索引项碎片
	 * @param index 碎片索引
	 */
	private void showFragment(int index) {
		// A stored fragment is reused, so index 0 keeps one MyNotMoonCake instance across tab
		// switches.
		if (fragments.containsKey(index)) {
			this.replaceFragment(fragments.get(index));
		} else {
			Fragment fragment;
			switch (index) {
				case 0 :
					fragment = new MyNotMoonCake();
					fragments.put(index, fragment);
					this.replaceFragment(fragment);
					break;
				// Index 1 is not put in the map, so each visit builds a new MyCompleteMoonCake;
				// indexes other than 0 and 1 change nothing.
				case 1 :
					fragment = new MyCompleteMoonCake();
					this.replaceFragment(fragment);
					break;
			}
		}
	}
	/**
	 * 替换碎片
	 * @param fragment 替换的碎片
	 */
	void replaceFragment(Fragment fragment) {
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.moon_cake_details_fragment_container, fragment);
		// commit schedules the replace rather than running it at once; the container shows the
		// last fragment committed.
		transaction.commit();
	}

	/**
	 * Top tab选择切换
	 * @param position 是否第一项
	 */
	public void selectTab(boolean position) {
		// true selects the unclaimed button and its line and clears the claimed pair; false does
		// the reverse, using collected_view as the claimed underline.
		if (position) {
			((Button) findViewById(R.id.uncollected_btn)).setSelected(true);
			((View) findViewById(R.id.uncollected_line)).setSelected(true);

			((Button) findViewById(R.id.collected_btn)).setSelected(false);
			((View) findViewById(R.id.collected_view)).setSelected(false);
		} else {
			((Button) findViewById(R.id.uncollected_btn)).setSelected(false);
			((View) findViewById(R.id.uncollected_line)).setSelected(false);

			((Button) findViewById(R.id.collected_btn)).setSelected(true);
			((View) findViewById(R.id.collected_view)).setSelected(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.define_back : // 后退
				super.finish();
				break;
			case R.id.uncollected_btn : // 未领
				selectTab(true);
				showFragment(0);
				break;
			case R.id.collected_btn : // 已领
				selectTab(false);
				showFragment(1);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_details_gift);

		initViews();
		// The fragment is shown before the tab highlight is set; the two calls do not depend on
		// each other.
		showFragment(0);
		selectTab(true);
	}
}
