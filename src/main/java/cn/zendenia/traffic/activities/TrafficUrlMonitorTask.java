package cn.zendenia.traffic.activities;

import android.os.Bundle;
import android.os.Message;

/**
 * Runs while the page is open: once a second it reports this visit's mobile bytes, the saved
 * total and the bytes moved in that second, and asks for the daily reward when the reward
 * countdown runs out for a logged-in member who has one left.
 */
class TrafficUrlMonitorTask implements Runnable {
	final MyWebViewTrafficUrl page;

	TrafficUrlMonitorTask(MyWebViewTrafficUrl trafficUrl) {
		page = trafficUrl;
	}

	@Override
	public void run() {
		long lastTotal = page.totalTrafficAtStart;
		while (page.running) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			long total = page.networkTrafficHelper.getTotalTraffic();
			Message msg = page.handler.obtainMessage(1);
			Bundle data = msg.getData();
			data.putLong("traffic", page.networkTrafficHelper.getMobileTrafficSince(page.mobileTrafficAtStart));
			data.putLong("saved", page.networkTrafficHelper.getMobileTrafficWithSaved(page, page.mobileTrafficAtStart));
			data.putLong("speed", total - lastTotal);
			lastTotal = total;
			page.handler.sendMessage(msg);
			if (page.loggedIn && page.hasNext && page.networkTrafficHelper.tickCountdown(page)) {
				page.handler.sendEmptyMessage(2);
			}
		}
	}
}
