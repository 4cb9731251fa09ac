/*
 * Handles the reply received after an order in MyBuyTraffic. An accepted response is parsed into a
 * user state, whose coin, fcoin, ticket and ticket amount are copied into the user table and saved
 * through the session; then a dialog offers to open the order records.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.bin.MyUserStateBead;
import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

class OrderMessageCallback implements ResultCallback {
    final MyBuyTraffic traffic;

    OrderMessageCallback(MyBuyTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void Failure(String error) {
        LogUtil.logError("消息失败---" + error);
    }

    @Override
    public void Successful(String response) {
        LogUtil.logError("消息成功---" + response);
        ResponseParser parser = new ResponseParser(traffic.getActivity());
        if (parser.handleResponse(response)) {
            try {
                MyUserStateBead bean = parser.parseUserState(response, traffic.getActivity());
                // A null state from parseUserState skips both the save and the dialog.
                if (bean != null) {
                    traffic.userTable.setMoney(bean.getCoin());
                    traffic.userTable.setFcoin(bean.getFcoin());
                    traffic.userTable.setTicket(bean.getTicket());
                    traffic.userTable.setTicketAmount(bean.getTicketAmount());
                    traffic.session.saveUserTable(traffic.userTable);
                    // The cancel listener does nothing, while the view listener opens MyOrder;
                    // both receive this callback to reach the fragment.
                    new AlertDialogBuilder(traffic.getActivity()).builder().setTitle("充值记录").setMessage("恭喜你下单成功，是否查看充值记录？")
                            .setNegativeButton("取消", new OrderCancelListener(this))
                            .setPositiveButton("查看", new OrderViewListener(this)).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
