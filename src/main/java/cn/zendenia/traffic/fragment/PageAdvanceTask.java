/*
 * Loads the next page of MyBeenUsedTraffic only when neither a reset nor a load-more is running;
 * otherwise it just calls finishRefresh.
 */
package cn.zendenia.traffic.fragment;

class PageAdvanceTask implements Runnable {
    final MyBeenUsedTraffic traffic;

    PageAdvanceTask(MyBeenUsedTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void run() {
        if (traffic.footerIdle && traffic.headerIdle) {
            // Marks a load-more as running; what 0 in BeenUsedTrafficHandler clears it.
            traffic.footerIdle = false;
            // TrafficDataCallback undoes this increment on failure.
            traffic.page++;
            traffic.loadPage(traffic.page);
        } else {
            traffic.finishRefresh();
        }
    }
}
