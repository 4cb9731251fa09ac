/*
 * Load-more action: clears isRefresh, advances pageIndex by one and requests that page from
 * MyIncomeTraffic.
 */
package cn.zendenia.traffic.fragment;

class IncomeTrafficLoadMore implements Runnable {
	final MyIncomeTraffic fragment;

	IncomeTrafficLoadMore(MyIncomeTraffic traffic) {
		this.fragment = traffic;
	}

	public void run() {
		this.fragment.isRefresh = false;
		this.fragment.pageIndex += 1;
		this.fragment.requestPage(this.fragment.pageIndex);
	}
}
