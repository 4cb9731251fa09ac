/*
 * Pull-to-refresh action: sets isRefreshing, re-enables pull-up loading, resets page to 1 and
 * requests it.
 */
package cn.zendenia.traffic.fragment;

class ExchangeNotRefresh implements Runnable {
	final MyExchangeNot fragment;

	ExchangeNotRefresh(MyExchangeNot not) {
		this.fragment = not;
	}

	public void run() {
		this.fragment.isRefreshing = true;
		this.fragment.listView.setPullLoadEnable(true);
		this.fragment.page = 1;
		this.fragment.requestRecords(this.fragment.page);
	}
}
