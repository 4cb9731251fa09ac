/*
 * Works like the game-home data callback for a second request. A success writes the response to
 * the "loggame" file, then passes it and the stored reload flag to MyGameHome.loadCachedBeads. A
 * failure is only logged.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.listeners.ResultCallback;

/**游戏中心页面数据读取
 */
class GameHomeLogCallback implements ResultCallback {
    final MyGameHome home;

    private final boolean reload;

    GameHomeLogCallback(MyGameHome home, boolean reload) {
        this.home = home;
        this.reload = reload;
    }

    @Override
    public void Failure(String message) {
        LogUtil.logError("获取log游戏数据失败："+message);
    }

    @Override
    public void Successful(String message) {
        FileUtil.writeFile("loggame", message);
        home.loadCachedBeads(message,reload);
    }
}
