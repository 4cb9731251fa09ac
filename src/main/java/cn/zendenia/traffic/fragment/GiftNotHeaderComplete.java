/*
 * When run, ends the header (pull-down) refresh state of the refreshView in MyGitftNot.
 */
package cn.zendenia.traffic.fragment;

// 下拉刷新完成
class GiftNotHeaderComplete implements Runnable {
	final MyGitftNot fragment;

	GiftNotHeaderComplete(MyGitftNot not) {
		this.fragment = not;
	}

	public void run() {
		this.fragment.refreshView.onHeaderRefreshComplete();
	}
}
