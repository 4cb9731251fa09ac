/*
 * Reports the result of the coupon redeem request sent by ExchangeClickListener. It shows toasts
 * on that listener's page and writes log lines.
 */
package cn.zendenia.traffic.activities;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zendenia.traffic.api.LogUtil;
import cn.zendenia.traffic.listeners.ResultCallback;

class ExchangeCallback implements ResultCallback {
    final ExchangeClickListener listener;

    ExchangeCallback(ExchangeClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public void Failure(String resultJson) {
        Toast.makeText(listener.activity, "优惠券兑换失败:" + resultJson, Toast.LENGTH_SHORT).show();
        LogUtil.logError("立即使用失败：" + resultJson);
    }

    @Override
    public void Successful(String resultJson) {
        try {
            // The success body is parsed as JSON and its message field is shown in a toast. A
            // malformed body or a missing field is printed and no toast appears, but the success
            // log line still runs.
            JSONObject jsonObject = new JSONObject(resultJson);
            Toast.makeText(listener.activity, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        LogUtil.logError("立即使用成功：" + resultJson);
    }
}
