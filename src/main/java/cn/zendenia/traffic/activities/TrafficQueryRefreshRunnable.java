/*
 * Starts a refresh from page 1 when neither load is running, marking the header busy first;
 * otherwise it calls stopRefresh.
 */
package cn.zendenia.traffic.activities;

class TrafficQueryRefreshRunnable implements Runnable {
	final MyTrafficQuer activity;

	TrafficQueryRefreshRunnable(MyTrafficQuer activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFooterIdle && activity.isHeaderIdle) {
			activity.isHeaderIdle = false;
			activity.page = 1;
			activity.loadPage(activity.page);

		} else {
			activity.stopRefresh();
		}

	}
}
