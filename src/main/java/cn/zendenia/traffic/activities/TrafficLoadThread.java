package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.util.TrafficStatsCollector;

/** Collects the per-app traffic off the main thread and hands the list to the page's handler. */
class TrafficLoadThread extends Thread {
	final MyTrafficStatustucsActivity page;

	TrafficLoadThread(MyTrafficStatustucsActivity activity) {
		page = activity;
	}

	@Override
	public void run() {
		page.handler.sendMessage(page.handler.obtainMessage(0, new TrafficStatsCollector().getTrafficList(page)));
	}
}
