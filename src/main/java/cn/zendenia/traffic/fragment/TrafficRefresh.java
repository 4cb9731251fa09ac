/*
 * Pull-down refresh: while both ready flags are true, it resets page to 1 and reloads; otherwise
 * it ends the refresh at once.
 */
package cn.zendenia.traffic.fragment;

class TrafficRefresh implements Runnable {
	final MyHasTraffic fragment;

	TrafficRefresh(MyHasTraffic traffic) {
		this.fragment = traffic;
	}

	@Override
	public void run() {
		if (this.fragment.footerReady && this.fragment.headerReady) {
			// TrafficHandler's what 1 sets headerReady back, so a second refresh waits for this
			// one to finish.
			this.fragment.headerReady = false;
			this.fragment.page = 1;
			this.fragment.loadPage(this.fragment.page);
		} else {
			this.fragment.finishRefresh();
		}
	}
}
