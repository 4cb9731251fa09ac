/*
 * Reloads the coupon list from page 1. It sets refreshing, re-enables pull-to-load on listView,
 * resets page to 1 and calls loadPage.
 */
package cn.zendenia.traffic.activities;

class RefreshYhqRunnable implements Runnable {
    final Activity_yhqCenter activity;

    RefreshYhqRunnable(Activity_yhqCenter activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshing = true;
        this.activity.listView.setPullLoadEnable(true);
        this.activity.page = 1;
        this.activity.loadPage(this.activity.page);
    }
}
