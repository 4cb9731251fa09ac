/*
 * Starts loading the next page only when neither a refresh nor a page load is running; otherwise
 * it just calls stopRefresh.
 */
package cn.zendenia.traffic.activities;

class LoadMoreRunnable implements Runnable {
	final MyTrafficQuer activity;

	LoadMoreRunnable(MyTrafficQuer activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFooterIdle && activity.isHeaderIdle) {
			// Marking the footer busy before loadPage blocks a second page load until
			// TrafficQueryHandler sets the footer idle again.
			activity.isFooterIdle = false;
			activity.page++;
			activity.loadPage(activity.page);
		} else {
			activity.stopRefresh();
		}
	}
}
