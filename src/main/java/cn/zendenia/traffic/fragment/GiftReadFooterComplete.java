/*
 * When run, ends the footer (pull-up) refresh state of the refreshView in MyGitftRead.
 */
package cn.zendenia.traffic.fragment;

/**
 * 上拉刷新结束
 */
class GiftReadFooterComplete implements Runnable {
	final MyGitftRead fragment;

	GiftReadFooterComplete(MyGitftRead read) {
		this.fragment = read;
	}

	public void run() {
		this.fragment.refreshView.onFooterRefreshComplete();
	}
}
