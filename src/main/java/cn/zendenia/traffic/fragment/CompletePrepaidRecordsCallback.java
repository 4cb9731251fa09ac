/*
 * Passes the network result for the completed-prepaid list to MyCompletePrepaidRecords and sets
 * its idle flag back to true on both outcomes.
 */
package cn.zendenia.traffic.fragment;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class CompletePrepaidRecordsCallback implements ResultCallback {
    final MyCompletePrepaidRecords myCompletePrepaidRecords;

    CompletePrepaidRecordsCallback(
            MyCompletePrepaidRecords mycompleteprepaidrecords) {
        myCompletePrepaidRecords = mycompleteprepaidrecords;
    }

    @Override
    public void Failure(String s) {
        ToastUtils.showToast(myCompletePrepaidRecords.getActivity(), "获取网络数据失败");
        myCompletePrepaidRecords.idle = true;
        // A failed load of page 2 or later steps pageNumber back by one, for example 3 to 2, while
        // page 1 stays at 1; the list indicator is then stopped.
        if (myCompletePrepaidRecords.pageNumber != 1) {
            myCompletePrepaidRecords.pageNumber--;
        }
        myCompletePrepaidRecords.stopListRefresh();
    }

    @Override
    public void Successful(String s) {
        Log.e("充值订单记录   完成操作：", s);
		myCompletePrepaidRecords.handleResult(s);
        // idle becomes true only after handleResult returns, so it is still false while the result
        // is being applied.
        myCompletePrepaidRecords.idle = true;
    }
}
