/*
 * Resets MyRecentlyGame for a refresh: load-more is enabled again, paging restarts at page 1, and
 * loading is marked finished.
 */
package cn.zendenia.traffic.activities;

class RecentlyGameRefreshRunnable implements Runnable {
  final MyRecentlyGame game;

  RecentlyGameRefreshRunnable(MyRecentlyGame game) {
    this.game = game;
  }

  public void run() {
    this.game.listView.setPullLoadEnable(true);
    this.game.pageIndex = 1;
    this.game.onLoadFinished();
  }
}
