/*
 * Load-more action: clears isRefreshing, advances page by one and requests that page.
 */
package cn.zendenia.traffic.fragment;

class ExchangeNotLoadMore implements Runnable {
	final MyExchangeNot fragment;

	ExchangeNotLoadMore(MyExchangeNot not) {
		this.fragment = not;
	}

	public void run() {
		this.fragment.isRefreshing = false;
		this.fragment.page += 1;
		this.fragment.requestRecords(this.fragment.page);
	}
}
