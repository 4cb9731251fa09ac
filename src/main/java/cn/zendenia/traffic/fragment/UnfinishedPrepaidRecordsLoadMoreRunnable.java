/*
 * Loads the next page of unfinished orders as a load-more by clearing refreshing and advancing
 * page.
 */
package cn.zendenia.traffic.fragment;

class UnfinishedPrepaidRecordsLoadMoreRunnable implements Runnable {

    final MyUnfinishedPrepaidRecords owner;

    UnfinishedPrepaidRecordsLoadMoreRunnable(MyUnfinishedPrepaidRecords owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshing = false;

        owner.page++;
        owner.loadPage(owner.page);

    }
}
