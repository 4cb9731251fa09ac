/*
 * Requests the next page as a load-more and clears loadEnabled until the callback restores it.
 */
package cn.zendenia.traffic.fragment;

class SpendingGbLoadMoreRunnable implements Runnable {

    final MySpendingGb owner;

    SpendingGbLoadMoreRunnable(MySpendingGb owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadEnabled = false;
        owner.refreshing = false;
        owner.page++;
        owner.loadPage(owner.page);

    }
}
