/*
 * Callback for the game search request; a failure is only logged, and a success logs the response
 * and passes it to MyGameSearch.loadLocalResults.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;

/**搜索适配器数据加载
 */
class GameSearchCallback implements ResultCallback {
    final MyGameSearch search;

    GameSearchCallback(MyGameSearch search) {
        this.search = search;
    }

    @Override
    public void Failure(String message) {
        Log.e("获取游戏数据失败：", message);
    }

    @Override
    public void Successful(String message) {
        Log.e("获取游戏数据成功", message);
        search.loadLocalResults(message);
    }
}
