/*
 * Ends a request for unfinished game orders: success passes the response to handleResponse,
 * failure logs, shows a toast and finishes the refresh, and both paths set isLoading to true.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class UnfinishedPrepaidRecordsGameCallback implements ResultCallback {

    final MyUnfinishedPrepaidRecordsGame owner;

    UnfinishedPrepaidRecordsGameCallback(MyUnfinishedPrepaidRecordsGame owner) {
        this.owner = owner;
    }

    @Override
    public void Failure(String error) {
        Log.e("订单   未完成数据请求失败 ", error);
        ToastUtils.showToast(owner.getActivity(), "获取网络数据失败");
        // Reverts the pageNumber that a load-more advanced, e.g. 4 back to 3, and leaves page 1
        // unchanged.
        if (owner.pageNumber != 1) {
            owner.pageNumber--;
        }
        owner.finishRefresh();
        owner.isLoading = true;

    }

    @Override
    public void Successful(String info) {

        Log.e("充值订单记录    未支付：", info);
        owner.handleResponse(info);
        owner.isLoading = true;
    }

}
