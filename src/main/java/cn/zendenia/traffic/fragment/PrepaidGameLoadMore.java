/*
 * Load-more action: clears isRefreshing, advances page by one and requests that page.
 */
package cn.zendenia.traffic.fragment;

class PrepaidGameLoadMore implements Runnable {
	final MyCompletePrepaidRecordsGame fragment;

	PrepaidGameLoadMore(MyCompletePrepaidRecordsGame game) {
		this.fragment = game;
	}

	public void run() {
		this.fragment.isRefreshing = false;
		this.fragment.page += 1;
		this.fragment.requestRecords(this.fragment.page);
	}
}
