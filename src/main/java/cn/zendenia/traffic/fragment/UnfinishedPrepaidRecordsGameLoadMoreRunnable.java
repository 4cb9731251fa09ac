/*
 * Requests the next page of game orders, clearing isAddFooter to mark the load as a load-more
 * rather than a refresh.
 */
package cn.zendenia.traffic.fragment;

class UnfinishedPrepaidRecordsGameLoadMoreRunnable implements Runnable {

    final MyUnfinishedPrepaidRecordsGame owner;

    UnfinishedPrepaidRecordsGameLoadMoreRunnable(MyUnfinishedPrepaidRecordsGame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.isAddFooter = false;

        owner.pageNumber++;
        owner.loadPage(owner.pageNumber);

    }
}
