/*
 * Pull-to-refresh action: sets isRefreshing, turns pull-up loading back on for the list, resets
 * page to 1 and requests it.
 */
package cn.zendenia.traffic.fragment;

class ExchangeCompleteRefresh implements Runnable {
	final MyExchangeComplete fragment;

	ExchangeCompleteRefresh(MyExchangeComplete complete) {
		this.fragment = complete;
	}

	public void run() {
		this.fragment.isRefreshing = true;
		this.fragment.listView.setPullLoadEnable(true);
		this.fragment.page = 1;
		this.fragment.requestRecords(this.fragment.page);
	}
}
