/*
 * Ends a request for unfinished prepaid orders: success passes the response to loadList, failure
 * logs, shows a toast and stops loading, and both paths set loadEnabled back to true.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class UnfinishedPrepaidRecordsCallback implements ResultCallback {

    final MyUnfinishedPrepaidRecords owner;

    UnfinishedPrepaidRecordsCallback(MyUnfinishedPrepaidRecords owner) {
        this.owner = owner;
    }

    @Override
    public void Failure(String error) {
        Log.e("订单   未完成数据请求失败 ", error);
        ToastUtils.showToast(owner.getActivity(), "获取网络数据失败");
        // Reverts a load-more step, e.g. page 2 back to 1, while a failed page 1 stays at 1.
        if (owner.page != 1) {
            owner.page--;
        }
        owner.stopLoading();
        owner.loadEnabled = true;
    }

    @Override
    public void Successful(String info) {

        Log.e("充值订单记录    未支付：", info);
        owner.loadList(info);
        owner.loadEnabled = true;
    }

}
