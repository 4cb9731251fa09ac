/*
 * Load-more action: clears isRefreshing, advances page by one and requests that page from the
 * fragment.
 */
package cn.zendenia.traffic.fragment;

class ExchangeCompleteLoadMore implements Runnable {
	final MyExchangeComplete fragment;

	ExchangeCompleteLoadMore(MyExchangeComplete complete) {
		this.fragment = complete;
	}

	public void run() {
		this.fragment.isRefreshing = false;
		this.fragment.page += 1;
		this.fragment.requestRecords(this.fragment.page);
	}
}
