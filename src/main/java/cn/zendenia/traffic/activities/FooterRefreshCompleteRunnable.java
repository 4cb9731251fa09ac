/*
 * Runnable that ends the footer refresh on the activity's refreshView when run. It touches no
 * other state.
 */
package cn.zendenia.traffic.activities;

class FooterRefreshCompleteRunnable implements Runnable {
    final MyMessengDatails activity;

    FooterRefreshCompleteRunnable(MyMessengDatails activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshView.onFooterRefreshComplete();
    }
}
