/*
 * Restarts the completed-prepaid list from page 1: it marks the load as first-page, switches
 * load-more back on, then requests page 1.
 */
package cn.zendenia.traffic.fragment;

class CompletePrepaidRefreshTask implements Runnable {
    final MyCompletePrepaidRecords myCompletePrepaidRecords;

    CompletePrepaidRefreshTask(
            MyCompletePrepaidRecords mycompleteprepaidrecords) {
        myCompletePrepaidRecords = mycompleteprepaidrecords;
    }

    @Override
    public void run() {
        myCompletePrepaidRecords.isFirstPage = true;
        // Load-more is enabled here whatever state an earlier page left it in.
        myCompletePrepaidRecords.listView.setPullLoadEnable(true);
        myCompletePrepaidRecords.pageNumber = 1;
        myCompletePrepaidRecords
                .loadPage(myCompletePrepaidRecords.pageNumber);
    }
}
