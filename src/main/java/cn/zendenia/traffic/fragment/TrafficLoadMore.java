/*
 * Loads the next page only when both footerReady and headerReady are true; otherwise it ends the
 * refresh at once.
 */
package cn.zendenia.traffic.fragment;

class TrafficLoadMore implements Runnable {
	final MyHasTraffic fragment;

	TrafficLoadMore(MyHasTraffic traffic) {
		this.fragment = traffic;
	}

	@Override
	public void run() {
		if (this.fragment.footerReady && this.fragment.headerReady) {
			// Cleared here and set back by TrafficHandler's what 0, so overlapping load-mores are
			// refused.
			this.fragment.footerReady = false;
			this.fragment.page += 1;
			this.fragment.loadPage(this.fragment.page);
		} else {
			this.fragment.finishRefresh();
		}
	}
}
