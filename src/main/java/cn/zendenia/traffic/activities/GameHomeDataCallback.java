/*
 * Callback for the game-home data request. A failure is only logged. A success writes the raw
 * response to the "game" file, then hands it to MyGameHome.loadCachedBeads with the reload flag
 * given at construction.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.api.FileUtil;
import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.listeners.ResultCallback;

/**游戏中心页面数据读取
 */
class GameHomeDataCallback implements ResultCallback {
    final MyGameHome home;

    private final boolean reload;

    GameHomeDataCallback(MyGameHome home, boolean reload) {
        this.home = home;
        this.reload = reload;
    }

    @Override
    public void Failure(String message) {
        LogUtil.logError("获取游戏数据失败：" + message);
    }

    @Override
    public void Successful(String message) {
        FileUtil.writeFile("game", message);
        home.loadCachedBeads(message,reload);
    }
}
