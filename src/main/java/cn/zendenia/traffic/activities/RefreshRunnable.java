/*
 * Reloads the message list from the start. It marks a refresh, re-enables pull-to-load on
 * listView, resets currentPage to 1 and requests that page.
 */
package cn.zendenia.traffic.activities;

class RefreshRunnable implements Runnable {
    final MyMessageRecord activity;

    RefreshRunnable(MyMessageRecord activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.isRefresh = true;
        this.activity.listView.setPullLoadEnable(true);
        this.activity.currentPage = 1;
        this.activity.requestPage(this.activity.currentPage);
    }
}
