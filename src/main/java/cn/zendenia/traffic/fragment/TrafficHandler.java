/*
 * Applies MyHasTraffic's load results on the handler's thread. A what of 0 ends a load-more and
 * sets footerReady, 1 ends a pull-down refresh and sets headerReady, and 2 redraws the adapter.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 流量可以使用处理消息
 */
class TrafficHandler extends Handler {
	final MyHasTraffic fragment;

	TrafficHandler(MyHasTraffic traffic) {
		this.fragment = traffic;
	}

	public void handleMessage(Message msg) {
		// A layout pass on the grid is asked for on every message, unknown what values included.
		this.fragment.gridView.requestLayout();
		switch (msg.what) {
		case 0:// 加载更多数据完成
			this.fragment.finishRefresh();
			this.fragment.footerReady = true;
			break;
		case 1:// 下拉刷新完成
			this.fragment.finishRefresh();
			this.fragment.headerReady = true;
			break;
		case 2:
			this.fragment.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
