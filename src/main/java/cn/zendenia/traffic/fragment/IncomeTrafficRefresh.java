/*
 * Pull-to-refresh action: sets isRefresh, re-enables pull-up loading on the list, resets pageIndex
 * to 1 and requests it.
 */
package cn.zendenia.traffic.fragment;

class IncomeTrafficRefresh implements Runnable {
	final MyIncomeTraffic fragment;

	IncomeTrafficRefresh(MyIncomeTraffic traffic) {
		this.fragment = traffic;
	}

	public void run() {
		this.fragment.isRefresh = true;
		this.fragment.listView.setPullLoadEnable(true);
		this.fragment.pageIndex = 1;
		this.fragment.requestPage(this.fragment.pageIndex);
	}
}
