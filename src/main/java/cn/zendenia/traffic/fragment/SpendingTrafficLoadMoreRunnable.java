/*
 * Requests the next page as a load-more by clearing refreshing and advancing page before calling
 * loadPage.
 */
package cn.zendenia.traffic.fragment;

class SpendingTrafficLoadMoreRunnable implements Runnable {

    final MySpendingTraffic owner;

    SpendingTrafficLoadMoreRunnable(MySpendingTraffic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshing = false;
        owner.page++;
        owner.loadPage(owner.page);

    }
}
