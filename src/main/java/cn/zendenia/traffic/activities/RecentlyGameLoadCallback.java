package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;

/**
 * Passes the raw response to the screen's history loader. A failure is logged and steps back the
 * page that load-more advanced.
 */
class RecentlyGameLoadCallback implements ResultCallback {
    final MyRecentlyGame game;

    RecentlyGameLoadCallback(MyRecentlyGame game) {
        this.game = game;
    }

    public void Failure(String response) {
        Log.e("获取游戏数据失败：", response);
        if (this.game.pageIndex != 1) {
            this.game.pageIndex--;
        }
    }

    public void Successful(String response) {
        Log.e("获取游戏数据成功", response);
        this.game.loadGameHistory(response);
    }

}
