/*
 * Restarts the coupon list from page 1: it marks the list as refreshing, re-enables pull-to-load,
 * then loads the first page.
 */
package cn.zendenia.traffic.activities;

class ResetPageRunnable implements Runnable {
	final Activity_yhqCenter activity;

	ResetPageRunnable(Activity_yhqCenter activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshing = true;
		activity.listView.setPullLoadEnable(true);
		activity.page = 1;
		activity.loadPage(activity.page);
	}
}
