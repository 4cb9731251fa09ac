/*
 * Applies MyNotMoonCake's load results on the handler's thread. A what of 0 ends a load-more and
 * sets footerRefreshing true again, 1 ends a pull-down refresh and sets headerRefreshing, and 2
 * redraws the adapter.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;

class NotMoonCakeHandler extends Handler {
	final MyNotMoonCake fragment;

	NotMoonCakeHandler(MyNotMoonCake cake) {
		this.fragment = cake;
	}

	public void handleMessage(Message msg) {
		// A layout pass is asked for on every message, including unknown what values.
		this.fragment.listView.requestLayout();
		switch (msg.what) {
		case 0:// 加载更多数据完成
			this.fragment.stopRefreshing();
			this.fragment.footerRefreshing = true;
			break;
		case 1:// 下拉刷新完成
			this.fragment.stopRefreshing();
			this.fragment.headerRefreshing = true;
			break;
		case 2:
			this.fragment.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
