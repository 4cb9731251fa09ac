/*
 * Ends a traffic spending-list request: success passes the response to loadList, failure shows a
 * toast and stops loading, and both paths set loadEnabled to true.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class SpendingTrafficCallback implements ResultCallback {

    final MySpendingTraffic owner;

    SpendingTrafficCallback(MySpendingTraffic owner) {
        this.owner = owner;
    }

    @Override
    public void Failure(String error) {

        ToastUtils.showToast(owner.getActivity(),
                "获取网络数据失败");
        owner.stopLoading();
        // Undoes a load-more page increment, e.g. 3 back to 2, but leaves page 1 as it is.
        if (owner.page != 1) {
            owner.page--;
        }
        owner.loadEnabled = true;

    }

    @Override
    public void Successful(String info) {

        Log.e("花费G币列表：", info);
        owner.loadList(info);
        owner.loadEnabled = true;
    }

}
