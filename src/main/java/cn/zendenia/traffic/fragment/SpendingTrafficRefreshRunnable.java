/*
 * Reloads the list from page 1 as a refresh, setting refreshing and re-enabling pull-to-load
 * first.
 */
package cn.zendenia.traffic.fragment;

class SpendingTrafficRefreshRunnable implements Runnable {

    final MySpendingTraffic owner;

    SpendingTrafficRefreshRunnable(MySpendingTraffic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshing = true;
        owner.listView.setPullLoadEnable(true);

        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
