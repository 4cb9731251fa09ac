/*
 * Handles the network result for the all-prepaid-records list: success passes the raw response to
 * loadRecords, and failure shows a toast and ends the refresh indicator.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class AllPrepaidRecordsCallback implements ResultCallback {

    final MyAllPrepaidRecords owner;

    AllPrepaidRecordsCallback(MyAllPrepaidRecords owner) {
        this.owner = owner;
    }

    @Override
    public void Failure(String error) {

            ToastUtils.showToast(owner.getActivity(), "获取网络数据失败");
            // footerIdle is false only while a load-more is pending, so this undoes its page
            // increment, e.g. 4 back to 3.
            if (!owner.footerIdle) {
                owner.page--;
            }
            owner.finishRefresh();
    }

    @Override
    public void Successful(String info) {

            Log.e("充值订单记录   完成操作：", info);
            owner.loadRecords(info);
    }

}
