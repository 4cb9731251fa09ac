/*
 * Reloads unfinished orders from page 1 as a refresh, marking refreshing and re-enabling
 * pull-to-load before the request.
 */
package cn.zendenia.traffic.fragment;

class UnfinishedPrepaidRecordsRefreshRunnable implements Runnable {

    final MyUnfinishedPrepaidRecords owner;

    UnfinishedPrepaidRecordsRefreshRunnable(MyUnfinishedPrepaidRecords owner) {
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
