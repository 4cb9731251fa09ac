/*
 * Handles the reply to submitting an exchange on the activation-code page. On an accepted response
 * it re-runs TrafficInitializer when LoginDialogs reports a logged-in user. It then opens
 * MySubmittedSuccessfully with the page extra set to 2 and finishes this page. A failure is logged
 * and shown in a toast.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.LoginDialogs;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.TrafficInitializer;
import cn.zendenia.traffic.util.ToastUtils;

class ExchangeResultCallback implements ResultCallback {
    final MyActivationCode activity;

    ExchangeResultCallback(MyActivationCode activationCode) {
        activity = activationCode;
    }

    @Override
    public void Failure(String response) {
        Log.e("兑换失败", response);
        ToastUtils.showToast(activity, "兑换失败");
    }

    @Override
    public void Successful(String response) {
        Log.e("兑换失成功", response);
        ResponseParser parser = new ResponseParser(activity);
        if (parser.handleResponse(response)) {
            boolean bool = LoginDialogs.isLoggedIn(activity);
            if (bool)
                TrafficInitializer.init(activity);
            Intent intent1 = new Intent();
            intent1.putExtra("page", 2);
            intent1.setClass(activity, MySubmittedSuccessfully.class);
            activity.startActivity(intent1);
            // finish runs after startActivity, so the activation page leaves the back stack once
            // the success page is launched.
            activity.finish();
        }

    }
}
