package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;

/**
 * Passes the raw response to the screen's history loader. A failure is only logged.
 */
class RecentlyGameLoadCallback implements ResultCallback {
    final MyRecentlyGame game;

    RecentlyGameLoadCallback(MyRecentlyGame game) {
        this.game = game;
    }

    public void Failure(String paramString) {
        Log.e("获取游戏数据失败：", paramString);
    }

    public void Successful(String paramString) {
        Log.e("获取游戏数据成功", paramString);
        this.game.loadGameHistory(paramString);
    }

}
