/*
 * Processes the server reply to an exchange on MyLiuLiangBi. An accepted reply stores the new
 * fcoin balance, resets the ticket list to one placeholder entry and opens MySubmittedSuccessfully
 * with the activity's objectMap. A failure only logs and shows a toast.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.bin.MyTicketBin;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ActivityNavigator;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

import org.json.JSONObject;

class ExchangeResponseHandler implements ResultCallback {
    final MyLiuLiangBi activity;

    ExchangeResponseHandler(MyLiuLiangBi activity) {
        this.activity = activity;
    }

    @Override
    public void Failure(String message) {
        Log.e("流量币兑换失败：", message);
        ToastUtils.showToast(this.activity, "兑换失败");
    }

    @Override
    public void Successful(String response) {
        Log.e("执行 兑换成功请求的结果：", response);
        if (new ResponseParser(this.activity).handleResponseWithDialog(response, 0)) {
            try {
                // The body field is itself a JSON string, so it is parsed a second time to read
                // fcoin. A missing field throws into the catch, which shows the failure toast.
                int Fcoin = new JSONObject(new JSONObject(response).getString("body")).getInt("fcoin");
                this.activity.user.setFcoin(Fcoin);
                this.activity.payHelper.saveUserTable(this.activity.user);
                Fcoin = Fcoin - this.activity.rowIndex * this.activity.selectedIndex;
                if (this.activity.tickets != null) {
                    this.activity.tickets.clear();
                    this.activity.tickets.add(new MyTicketBin(1, 1, 1, "0", "0", 1, 1, 1));
                    this.activity.totalSize = 0;
                    // The message with what 0 is sent only when tickets is non-null, after the
                    // list and totalSize have been reset.
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0));
                }
                this.activity.objectMap.put("page", 1);
                ActivityNavigator.startActivityWithExtras(this.activity, MySubmittedSuccessfully.class, this.activity.objectMap);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(this.activity, "兑换失败");
            }
        }
    }
}
