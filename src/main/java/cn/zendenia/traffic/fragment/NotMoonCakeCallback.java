/*
 * Handles the result of a list request: success passes the response to loadList, and failure logs,
 * shows a toast and stops the refresh indicator.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class NotMoonCakeCallback implements ResultCallback {

    final MyNotMoonCake owner;

    NotMoonCakeCallback(MyNotMoonCake owner) {
        this.owner = owner;
    }

    @Override
    public void Failure(String error) {
        Log.e("数据失败", error);
        ToastUtils.showToast(owner.getActivity(),
                "获取网络数据失败");
        // footerRefreshing acts as an idle flag here: false means a load-more is pending, so its
        // page increment is undone.
        if(!owner.footerRefreshing) {
            --owner.page;
        }
        owner.stopRefreshing();
    }

    @Override
    public void Successful(String errorInfo) {
        Log.e("流量劵可以使用的数据：", errorInfo);
        owner.loadList(errorInfo);
    }
}
