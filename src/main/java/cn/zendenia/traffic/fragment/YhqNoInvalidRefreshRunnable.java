/*
 * Reloads coupons from page 1 only when both idle flags are set; a busy list just ends the pull
 * indicator.
 */
package cn.zendenia.traffic.fragment;

class YhqNoInvalidRefreshRunnable implements Runnable {

	final MyYhqNoInvalid owner;

	YhqNoInvalidRefreshRunnable(MyYhqNoInvalid owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.footerIdle && owner.headerIdle) {
			owner.headerIdle = false;
			owner.page = 1;
			owner.loadCoupons(owner.page);
		} else {
			owner.finishRefresh();
		}
	}
}
