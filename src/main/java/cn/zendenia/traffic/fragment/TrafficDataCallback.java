/*
 * Handles a page request from MyBeenUsedTraffic: success passes the response to loadTickets, while
 * failure toasts, ends the refresh and rolls back a load-more's page.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class TrafficDataCallback implements ResultCallback {
    final MyBeenUsedTraffic traffic;

    TrafficDataCallback(MyBeenUsedTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void Failure(String error) {
        ToastUtils.showToast(traffic.getActivity(), "获取网络数据失败");
        // footerIdle false means PageAdvanceTask raised page, so for example page 3 returns to 2.
        if (!traffic.footerIdle) {
            traffic.page--;
        }
        traffic.finishRefresh();
    }

    @Override
    public void Successful(String response) {
        Log.e("流量劵不可以使用的数据：", response);
        traffic.loadTickets(response);
    }
}
