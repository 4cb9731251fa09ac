/*
 * Fills MyHelpDetails' list from the help-details response. When handleResponse accepts it, the
 * entries are parsed and the static checkStates are reset. Then a MyHelpDetailsAdapter is built
 * that reports updates back to the page. Network failures and parse exceptions each show their own
 * toast.
 */
package cn.zendenia.traffic.activities;

import java.util.LinkedList;

import cn.zendenia.traffic.adapter.MyHelpDetailsAdapter;
import cn.zendenia.traffic.bin.MyHelpDetailsBin;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

/**帮助页面
 * 
 */
class HelpDetailsCallback implements ResultCallback {
    final MyHelpDetails details;

    HelpDetailsCallback(MyHelpDetails details) {
        this.details = details;
    }

    @Override
    public void Failure(String message) {
        ToastUtils.showToast(details, "获取网络数据失败");
    }

    @Override
    public void Successful(String message) {
        ResponseParser parser = new ResponseParser(details);
        boolean status = parser.handleResponse(message);
        try {
            if (status) {
                LinkedList<MyHelpDetailsBin> manuals = parser
                        .parseHelpDetailsList(message);
                // The reset runs before the adapter is built so every row starts unchecked; 3
                // entries set keys 0, 1 and 2 to false.
                for(int i=0;i<manuals.size();i++){
                    MyHelpDetails.checkStates.put(i, false);
                }
                details.adapter = new MyHelpDetailsAdapter(details, manuals);
                details.adapter.setUpdateCallback(details);
                details.listView.setAdapter(details.adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(details, "数据解析失败");
        }
    }
}
