/*
 * Ends a message list request, and both paths set canLoad back to true. Success hands the JSON to
 * loadMessages. Failure stops loading and undoes the page increment.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class MessageListResponseHandler implements ResultCallback {
    final MyMessageRecord activity;

    MessageListResponseHandler(MyMessageRecord activity) {
        this.activity = activity;
    }

    @Override
    public void Failure(String message) {
        ToastUtils.showToast(this.activity, "获取网络数据失败");
        this.activity.stopLoading();
        this.activity.canLoad = true;
        // Page 1 is never decremented, so a failed first load stays on 1, while page 3 falls back
        // to 2.
        if (this.activity.currentPage != 1) {
            MyMessageRecord myMessageRecord = this.activity;
            myMessageRecord.currentPage--;
        }
    }

    @Override
    public void Successful(String json) {
        Log.e("消息：", json);
        this.activity.loadMessages(json);
        this.activity.canLoad = true;
    }
}
