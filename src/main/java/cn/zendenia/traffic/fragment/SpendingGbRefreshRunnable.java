/*
 * Reloads from page 1 as a refresh, re-enabling pull-to-load and clearing loadEnabled until the
 * response arrives.
 */
package cn.zendenia.traffic.fragment;

class SpendingGbRefreshRunnable implements Runnable {

    final MySpendingGb owner;

    SpendingGbRefreshRunnable(MySpendingGb owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadEnabled = false;
        owner.refreshing = true;
        owner.listView.setPullLoadEnable(true);

        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
