package cn.zendenia.traffic.activities;

class RecentlyGameLoadMoreRunnable implements Runnable {
  final MyRecentlyGame game;

  RecentlyGameLoadMoreRunnable(MyRecentlyGame game) {
    this.game = game;
  }

  /**
   * Advances to the next page before the list is redrawn.
   */
  public void run() {
    this.game.pageIndex++;
    this.game.adapter.notifyDataSetChanged();
    this.game.onLoadFinished();
  }
}
