/*
 * Requests the next page of messages. It marks the load as not a refresh, increments currentPage
 * and requests that page, so page 2 becomes 3.
 */
package cn.zendenia.traffic.activities;

class LoadNextPageRunnable implements Runnable {
    final MyMessageRecord activity;

    LoadNextPageRunnable(MyMessageRecord activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.isRefresh = false;
        MyMessageRecord myMessageRecord = this.activity;
        myMessageRecord.currentPage++;
        this.activity.requestPage(this.activity.currentPage);
    }
}
