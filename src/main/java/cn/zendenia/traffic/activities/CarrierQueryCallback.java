/*
 * Handles the reply to the phone carrier lookup on the activation-code page. An accepted response
 * is parsed for its area string. A non-empty area is shown in hintText and mapped to an operator
 * type by the page. That type and the page's selectedValue then pick the package info to show.
 * Failures and parse exceptions are only logged.
 */
package cn.zendenia.traffic.activities;

import android.text.TextUtils;
import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

class CarrierQueryCallback implements ResultCallback {
    final MyActivationCode activity;

    CarrierQueryCallback(MyActivationCode activationCode) {
        activity = activationCode;
    }

    @Override
    public void Failure(String response) {
        Log.e("查询手机运营商失败：", response);
    }

    @Override
    public void Successful(String response) {
        Log.e("查询手机运营商：", response);
        ResponseParser parser = new ResponseParser(activity);
        if (parser.handleResponse(response)) {
            try {
                String area = parser.parseArea(response);
                if (!TextUtils.isEmpty(area)) {
                    int operatorType = activity.getOperatorType(area);
                    activity.hintText.setText("" + area);
                    activity.showPackageInfo(activity.selectedValue, operatorType);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
