/*
 * Starts the next page only while both flags are true; otherwise it just stops the refresh
 * animation.
 */
package cn.zendenia.traffic.fragment;

// 加载更多
class NotMoonCakeLoadMore implements Runnable {
	final MyNotMoonCake fragment;

	NotMoonCakeLoadMore(MyNotMoonCake cake) {
		this.fragment = cake;
	}

	@Override
	public void run() {
		if (this.fragment.footerRefreshing && this.fragment.headerRefreshing) {
			// Cleared here and set again by NotMoonCakeHandler's what 0, so a second load-more
			// cannot start in between.
			this.fragment.footerRefreshing = false;
			this.fragment.page += 1;
			this.fragment.loadPage(this.fragment.page);
		} else {
			this.fragment.stopRefreshing();
		}
	}
}
