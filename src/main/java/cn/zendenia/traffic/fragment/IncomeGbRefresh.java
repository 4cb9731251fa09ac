/*
 * Pull-to-refresh action: sets isRefresh, re-enables pull-up loading, resets pageIndex to 1 and
 * requests it.
 */
package cn.zendenia.traffic.fragment;

class IncomeGbRefresh implements Runnable {
	final MyIncomeGb fragment;

	IncomeGbRefresh(MyIncomeGb gb) {
		this.fragment = gb;
	}

	public void run() {
		this.fragment.isRefresh = true;
		this.fragment.listView.setPullLoadEnable(true);
		this.fragment.pageIndex = 1;
		this.fragment.requestPage(this.fragment.pageIndex);
	}
}
