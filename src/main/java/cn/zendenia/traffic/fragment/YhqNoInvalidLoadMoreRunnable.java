/*
 * Loads the next coupon page only when neither a refresh nor a load-more is running; otherwise it
 * ends the pull indicator.
 */
package cn.zendenia.traffic.fragment;

class YhqNoInvalidLoadMoreRunnable implements Runnable {

	final MyYhqNoInvalid owner;

	YhqNoInvalidLoadMoreRunnable(MyYhqNoInvalid owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.footerIdle && owner.headerIdle) {
			owner.footerIdle = false;
			owner.page++;
			owner.loadCoupons(owner.page);
		} else {
			owner.finishRefresh();
		}
	}
}
