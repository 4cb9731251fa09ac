/*
 * When run, ends the footer (pull-up) refresh state of the refreshView in MyGitftNot.
 */
package cn.zendenia.traffic.fragment;

/**
 * 上拉刷新结束
 */
class GiftNotFooterComplete implements Runnable {
	final MyGitftNot fragment;

	GiftNotFooterComplete(MyGitftNot not) {
		this.fragment = not;
	}

	public void run() {
		this.fragment.refreshView.onFooterRefreshComplete();
	}
}
