package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class DetailsResponseHandler implements ResultCallback {
    final MyMessengDatails activity;

    DetailsResponseHandler(MyMessengDatails activity) {
        this.activity = activity;
    }

    @Override
    public void Failure(String message) {
        ToastUtils.showToast(this.activity, "获取网络数据失败");
        // The page counter advanced by LoadMoreCheckRunnable, which clears headerIdle, is stepped
        // back before the refresh indicator stops.
        if (!this.activity.headerIdle)
            this.activity.page--;
        this.activity.finishRefresh();
    }

    @Override
    public void Successful(String json) {
        Log.e("消息：", json);
        this.activity.loadMessages(json);
    }
}
