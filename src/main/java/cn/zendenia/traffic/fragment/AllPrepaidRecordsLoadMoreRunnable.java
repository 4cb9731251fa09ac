/*
 * Starts loading the next page only when neither a refresh nor a load-more is running; otherwise
 * it just ends the pull indicator.
 */
package cn.zendenia.traffic.fragment;

class AllPrepaidRecordsLoadMoreRunnable implements Runnable {

    final MyAllPrepaidRecords owner;

    AllPrepaidRecordsLoadMoreRunnable(MyAllPrepaidRecords owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (owner.footerIdle && owner.headerIdle) {
            // Cleared before the request so that another pull arriving meanwhile falls into the
            // else branch.
            owner.footerIdle = false;
            //加载更多数据
            owner.page++;
            owner.loadPage(owner.page);
        } else {
            owner.finishRefresh();
        }

    }
}
