/*
 * Routes taps on the home page's three block views to the screen set up for each block. onClick
 * turns the view id into an index into blocks, and openBlock looks at that block's id: three fixed
 * ids open their own activities, and any other block opens MyWebViewUrl with its url under the key
 * url. A block with no url does nothing, and any exception, such as an index beyond the list, is
 * printed and swallowed.
 */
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
	/**
	 * The constructor takes a raw List, so the element type is not checked when it is stored; the
	 * cast to MyHomeBlock happens in openBlock, inside its try.
	 */
	private List<MyHomeBlock> blocks;

	public HomeBlockClick(MyHomePage fragment, List blocks) {
		this.fragment = fragment;
		this.blocks = blocks;
	}

	public void openBlock(int index) {
		try {
			MyHomeBlock block = this.blocks.get(index);
			if (block != null) {
				// Ids are compared as strings, e.g. id "888" opens MyTrafficActivity; a null id
				// throws inside the try, and nothing opens.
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
					// TextUtils.isEmpty treats null and "" alike, so a block with neither an id
					// match nor a url makes the tap do nothing.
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
			// Errors, such as asking for block 2 when fewer than three blocks were given, are only
			// printed.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// The three block layouts (MyHomePage.bindBanner) map to blocks 0 to 2.
		switch (v.getId()) {
		case R.id.ll_home_first_block:
			openBlock(0);
			break;
		case R.id.ll_home_middle_block:
			openBlock(1);
			break;
		case R.id.ll_home_last_block:
			openBlock(2);
			break;
		}
	}
}
