/*
 * Starts loading the next message page only when both footerIdle and headerIdle are set. Otherwise
 * it just stops the refresh indicator.
 */
package cn.zendenia.traffic.activities;

class LoadMoreCheckRunnable implements Runnable {
    final MyMessengDatails activity;

    LoadMoreCheckRunnable(MyMessengDatails activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.footerIdle && this.activity.headerIdle) {
            // Clearing headerIdle blocks a second load until handler message 1 sets it again.
            this.activity.headerIdle = false;
            MyMessengDatails myMessengDatails = this.activity;
            myMessengDatails.page++;
            this.activity.requestPage(this.activity.page);
            return;
        }
        this.activity.finishRefresh();
    }
}
