package cn.zendenia.traffic.fragment;

class UnfinishedPrepaidRecordsGameRefreshRunnable implements Runnable {

    final MyUnfinishedPrepaidRecordsGame owner;

    UnfinishedPrepaidRecordsGameRefreshRunnable(MyUnfinishedPrepaidRecordsGame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // isAddFooter marks this load as a refresh, and the refresh restarts from page 1.
        owner.isAddFooter = true;
        owner.listView.setPullLoadEnable(true);

        owner.pageNumber = 1;
        owner.loadPage(owner.pageNumber);
    }
}
