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
        // Failure only stops the refresh indicator. The page counter advanced by
        // LoadMoreCheckRunnable is left as it is.
        this.activity.finishRefresh();
    }

    @Override
    public void Successful(String json) {
        Log.e("消息：", json);
        this.activity.loadMessages(json);
    }
}
