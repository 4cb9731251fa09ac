package cn.zendenia.traffic.activities;

class RecentlyGameLoadMoreRunnable implements Runnable {
  final MyRecentlyGame game;

  RecentlyGameLoadMoreRunnable(MyRecentlyGame game) {
    this.game = game;
  }

  /**
   * Advances to the next page and loads it.
   */
  public void run() {
    this.game.pageIndex++;
    this.game.loadGames(1);
    this.game.adapter.notifyDataSetChanged();
    this.game.onLoadFinished();
  }
}
