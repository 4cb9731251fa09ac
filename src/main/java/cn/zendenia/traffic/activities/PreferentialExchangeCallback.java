/*
 * Shows the outcome of the coupon-use request sent by PreferentialExchangeClickListener, using its
 * details screen as context. Success toasts the reply's "message" field; both paths log the raw
 * response.
 */
package cn.zendenia.traffic.activities;

import android.widget.Toast;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.api.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PreferentialExchangeCallback implements ResultCallback {
  final PreferentialExchangeClickListener parent;

  PreferentialExchangeCallback(PreferentialExchangeClickListener preferentialExchangeClickListener) {
    this.parent = preferentialExchangeClickListener;
  }

  public void Failure(String response) {
    // The raw failure text is appended to the message.
    Toast.makeText(this.parent.details, "优惠券兑换失败:" + response, Toast.LENGTH_SHORT).show();
    LogUtil.logError("立即使用失败：" + response);
  }

  public void Successful(String response) {
    try {
      JSONObject jSONObject = new JSONObject(response);
      // If the reply is not JSON or lacks "message", no toast appears and the exception is
      // printed, but the success log below still runs.
      Toast.makeText(this.parent.details, "" + jSONObject.getString("message"), Toast.LENGTH_SHORT).show();
    } catch (JSONException jSONException) {
      jSONException.printStackTrace();
    }
    LogUtil.logError("立即使用成功：" + response);
  }
}
