/*
 * Reloads MyBeenUsedTraffic from page 1 only when no reset or load-more is running; otherwise it
 * just calls finishRefresh.
 */
package cn.zendenia.traffic.fragment;

class PageResetTask implements Runnable {
    final MyBeenUsedTraffic traffic;

    PageResetTask(MyBeenUsedTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void run() {
        if (traffic.footerIdle && traffic.headerIdle) {
            // Marks a reset as running; what 1 in BeenUsedTrafficHandler clears it.
            traffic.headerIdle = false;
            // Page numbering starts at 1, and PageAdvanceTask increments from there.
            traffic.page = 1;
            traffic.loadPage(traffic.page);
        } else {
            traffic.finishRefresh();
        }
    }
}
