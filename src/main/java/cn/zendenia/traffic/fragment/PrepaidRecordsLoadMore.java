/*
 * Load-more action for MyCompletePrepaidRecords: clears isFirstPage, advances pageNumber by one
 * and loads that page.
 */
package cn.zendenia.traffic.fragment;

// 加载更多流量记录
class PrepaidRecordsLoadMore implements Runnable {
	final MyCompletePrepaidRecords fragment;

	PrepaidRecordsLoadMore(MyCompletePrepaidRecords records) {
		this.fragment = records;
	}

	public void run() {
		this.fragment.isFirstPage = false;
		this.fragment.pageNumber += 1;
		this.fragment.loadPage(this.fragment.pageNumber);
	}
}
