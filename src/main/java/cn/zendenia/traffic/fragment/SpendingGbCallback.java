/*
 * Ends a spending-list request: success passes the response to loadList, failure shows a toast and
 * stops loading, and both paths set loadEnabled back to true.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class SpendingGbCallback implements ResultCallback {

    final MySpendingGb owner;

    SpendingGbCallback(MySpendingGb owner) {
        this.owner = owner;
    }

    @Override
    public void Failure(String error) {

        ToastUtils.showToast(owner.getActivity(),
                "获取网络数据失败");
        // Rolls back the page that a load-more advanced, e.g. 3 to 2, while a failed page 1 stays
        // at 1.
        if (owner.page != 1) {
            owner.page--;
        }
        owner.stopLoading();
        owner.loadEnabled = true;

    }

    @Override
    public void Successful(String info) {

        Log.e("花费G币列表：", info);
        owner.loadList(info);
        owner.loadEnabled = true;
    }

}
