/*
 * Handles the server reply after a currency recharge. When ResponseParser accepts the response,
 * the user state is parsed and its coin, fcoin, ticket and ticket amount are copied into
 * MyBuyTrafficCurrency's userTable, which userSession then saves. Failures are only logged.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.bin.MyUserStateBead;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

// 使用G币充值返回信息回调
class CurrencyRechargeCallback implements
        ResultCallback {
    final MyBuyTrafficCurrency myBuyTrafficCurrencyInterface;

    CurrencyRechargeCallback(MyBuyTrafficCurrency myBuyTrafficCurrency) {
        myBuyTrafficCurrencyInterface = myBuyTrafficCurrency;
    }

    @Override
    public void Failure(String s) {
        LogUtil.logError("消息失败---" + s);
    }

    @Override
    public void Successful(String s) {
        LogUtil.logError("G币充值消息通知---" + s);
        ResponseParser responseParser = new ResponseParser(
                myBuyTrafficCurrencyInterface.getActivity());
        // A response rejected by handleResponse leaves userTable untouched.
        if (responseParser.handleResponse(s)) {
            try {
                // A null parse result skips the update. An exception thrown while parsing or
                // saving is printed and stops the remaining setters, so the table can be left
                // partly changed and unsaved.
                MyUserStateBead myuserstatebead = responseParser.parseUserState(s,
                        myBuyTrafficCurrencyInterface.getActivity());
                if (myuserstatebead != null) {
                    // 更新账户余额并保存
                    myBuyTrafficCurrencyInterface.userTable.setMoney(myuserstatebead.getCoin());
                    myBuyTrafficCurrencyInterface.userTable.setFcoin(myuserstatebead.getFcoin());
                    myBuyTrafficCurrencyInterface.userTable.setTicket(myuserstatebead.getTicket());
                    myBuyTrafficCurrencyInterface.userTable.setTicketAmount(myuserstatebead.getTicketAmount());
                    myBuyTrafficCurrencyInterface.userSession.saveUserTable(
                            myBuyTrafficCurrencyInterface.userTable);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
