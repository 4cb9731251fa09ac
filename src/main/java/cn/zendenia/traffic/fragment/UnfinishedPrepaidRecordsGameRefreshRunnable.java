package cn.zendenia.traffic.fragment;

class UnfinishedPrepaidRecordsGameRefreshRunnable implements Runnable {

    final MyUnfinishedPrepaidRecordsGame owner;

    UnfinishedPrepaidRecordsGameRefreshRunnable(MyUnfinishedPrepaidRecordsGame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // isFirstPage marks this load as a refresh, and the refresh restarts from page 1.
        owner.isFirstPage = true;
        owner.listView.setPullLoadEnable(true);

        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
