/*
 * Restarts the list at page 1 when both flags are true; otherwise it stops the refresh indicator.
 */
package cn.zendenia.traffic.fragment;

class NotMoonCakeRefreshRunnable implements Runnable {

    final MyNotMoonCake owner;

    NotMoonCakeRefreshRunnable(MyNotMoonCake owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.footerRefreshing && owner.headerRefreshing) {
            // Both flags read true while idle, so clearing this one marks the refresh as running.
            owner.headerRefreshing = false;
            owner.page = 1;
            owner.loadPage(owner.page);
        } else {
            // 停止刷新
            owner.stopRefreshing();
        }
    }
}
