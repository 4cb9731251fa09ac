/*
 * When run, ends the header (pull-down) refresh state of the refreshView in MyGitftRead.
 */
package cn.zendenia.traffic.fragment;

/**
 * 下拉刷新结束
 */
class GiftReadHeaderComplete implements Runnable {
	final MyGitftRead fragment;

	GiftReadHeaderComplete(MyGitftRead read) {
		this.fragment = read;
	}

	public void run() {
		this.fragment.refreshView.onHeaderRefreshComplete();
	}
}
