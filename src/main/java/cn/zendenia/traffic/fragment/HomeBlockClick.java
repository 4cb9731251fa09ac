package cn.zendenia.traffic.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.zendenia.traffic.R;
import cn.zendenia.traffic.activities.MyFeedbackAward;
import cn.zendenia.traffic.activities.MyPublicWelfare;
import cn.zendenia.traffic.activities.MyTrafficActivity;
import cn.zendenia.traffic.activities.MyWebViewUrl;
import cn.zendenia.traffic.bin.MyHomeBlock;
import cn.zendenia.traffic.util.ActivityNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HomeBlockClick implements View.OnClickListener {
	final MyHomePage fragment;
	private List<MyHomeBlock> blocks;

	public HomeBlockClick(MyHomePage paramMyHomePage, List paramList) {
		this.fragment = paramMyHomePage;
		this.blocks = paramList;
	}

	/**
	 * Ids "999", "888" and "777" open fixed screens. Any other block opens its url in
	 * MyWebViewUrl, and does nothing when the url is empty.
	 */
	public void openBlock(int index) {
		try {
			MyHomeBlock block = this.blocks.get(index);
			if (block != null) {
				// A null id or an index past the list end throws; the catch below only prints it.
				if (block.getId().equals("999")) {
					ActivityNavigator.startActivity(this.fragment.getActivity(),
							MyFeedbackAward.class);
				} else if (block.getId().equals("888")) {
					ActivityNavigator.startActivity(this.fragment.getActivity(),
							MyTrafficActivity.class);
				} else if (block.getId().equals("777")) {
					ActivityNavigator.startActivity(this.fragment.getActivity(),
							MyPublicWelfare.class);
				} else {
					if (!TextUtils.isEmpty(block.getUrl())) {
						Map<String, Object> extras = new HashMap<String, Object>();
						extras.put("url", block.getUrl());
						ActivityNavigator.startActivityWithExtras(
								this.fragment.getActivity(),
								MyWebViewUrl.class, extras);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the three block image views map to blocks 0 to 2; other views are ignored.
		switch (v.getId()) {
		case R.id.home_block_imageview_0:
			openBlock(0);
			break;
		case R.id.home_block_imageview_1:
			openBlock(1);
			break;
		case R.id.home_block_imageview_2:
			openBlock(2);
			break;
		}
	}
}
