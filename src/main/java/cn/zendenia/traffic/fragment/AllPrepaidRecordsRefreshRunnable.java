/*
 * Reloads the list from page 1 only when no load is running; otherwise it only ends the pull
 * indicator.
 */
package cn.zendenia.traffic.fragment;

class AllPrepaidRecordsRefreshRunnable implements Runnable {

    final MyAllPrepaidRecords owner;

    AllPrepaidRecordsRefreshRunnable(MyAllPrepaidRecords owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.footerIdle && owner.headerIdle) {
            // Marks a refresh as running so that overlapping pulls are refused.
            owner.headerIdle = false;
            owner.page = 1;
            owner.loadPage(owner.page);
        } else {
            owner.finishRefresh();
        }
    }
}
