/*
 * Clears the refreshing flag of Activity_yhqCenter, advances page by one and loads that page.
 */
package cn.zendenia.traffic.activities;

class YhqCenterRetryRunnable implements Runnable {
  final Activity_yhqCenter center;

  YhqCenterRetryRunnable(Activity_yhqCenter center) {
    this.center = center;
  }

  public void run() {
    this.center.refreshing = false;
    this.center.page++;
    this.center.loadPage(this.center.page);
  }
}
