/*
 * Reads the rate from an accepted server reply into the activity's selectedIndex. It then writes
 * the available and payable coin amounts to submitButton as HTML. Failures are only logged.
 */
package cn.zendenia.traffic.activities;

import android.text.Html;
import android.util.Log;

import org.json.JSONObject;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

class FlowRateResponseHandler implements ResultCallback {
    final MyLiuLiangBi activity;

    FlowRateResponseHandler(MyLiuLiangBi activity) {
        this.activity = activity;
    }

    @Override
    public void Failure(String Message) {
        Log.e("流量币 失败日志", Message);
    }

    @Override
    public void Successful(String Json) {
        Log.e("流量币 成功日志", Json);
        if (new ResponseParser(this.activity).handleResponse(Json)) {
            try {
                JSONObject object = new JSONObject(Json);
                JSONObject object1 = new JSONObject(object.getString("body"));
                this.activity.selectedIndex = object1.getInt("rate");
                if (this.activity.user != null) {
                    // The payable amount is rowIndex times the rate, so rowIndex 5 and rate 20
                    // show 100 in green. The return skips the zero-balance text below.
                    this.activity.submitButton.setText(Html.fromHtml(new StringBuilder("可用流量币").append(this.activity.user.getFcoin()).append("枚<br/>应付流量币<font color='#58BF1F'>").append(this.activity.rowIndex * this.activity.selectedIndex).append("</font>枚").toString()));
                    return;
                }
                // Reached only when user is null, so the available amount is shown as 0.
                this.activity.submitButton.setText(Html.fromHtml(new StringBuilder("可用流量币0枚<br/>应付流量币<font color='#58BF1F'>").append(this.activity.rowIndex * this.activity.selectedIndex).append("</font>枚").toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
