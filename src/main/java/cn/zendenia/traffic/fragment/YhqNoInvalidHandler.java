/*
 * Applies posted list updates: code 0 ends a load-more and sets footerIdle, 1 ends a refresh and
 * sets headerIdle, and 2 notifies the adapter. Other codes only relayout the grid.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;

class YhqNoInvalidHandler extends Handler {

	final MyYhqNoInvalid owner;

	YhqNoInvalidHandler(MyYhqNoInvalid owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.gridView.requestLayout();
		switch (msg.what) {
		case 0:
			owner.finishRefresh();
			owner.footerIdle = true;
			break;
		case 1:
			owner.finishRefresh();
			owner.headerIdle = true;
			break;
		case 2:
			owner.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
