/*
 * Load-more action: clears isRefresh, advances pageIndex by one and requests that page.
 */
package cn.zendenia.traffic.fragment;

class IncomeGbLoadMore implements Runnable {
	final MyIncomeGb fragment;

	IncomeGbLoadMore(MyIncomeGb gb) {
		this.fragment = gb;
	}

	public void run() {
		this.fragment.isRefresh = false;
		this.fragment.pageIndex += 1;
		this.fragment.requestPage(this.fragment.pageIndex);
	}
}
