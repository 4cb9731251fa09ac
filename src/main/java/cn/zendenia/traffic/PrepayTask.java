/*
 * Fetches a WeChat Pay prepay order in the background and hands the answer back to the PayActivity
 * that started it. onPreExecute shows a progress dialog on the UI thread. doInBackground posts the
 * activity's order XML to the unified-order endpoint and parses the reply into a map.
 * onPostExecute dismisses the dialog, then either reports failure and finishes the activity, or
 * stores the map on the activity and calls sendPayment.
 */
package cn.zendenia.traffic;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import cn.zendenia.traffic.wxapi.PayManager;

import java.util.Map;

import net.sourceforge.simcpux.Util;

class PrepayTask extends AsyncTask {
    private ProgressDialog progressDialog;
    final PayActivity activity;

    PrepayTask(PayActivity activity) {
        super();
        this.activity = activity;
    }

    protected Map<String, String> requestUnifiedOrder(Void... params) {
        String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
        String unifiedOrderXml = this.activity.genProductArgs();

        Log.e("orion", unifiedOrderXml);
        byte[] bytes = Util.httpPost(url, unifiedOrderXml);
        // A failed HTTP post yields null here, and showPrepayId treats a null result as a payment
        // failure.
        if (bytes == null) {
            return null;
        }
        String content = new String(bytes);
        Log.e("orion", content);
        return this.activity.parseXml(content);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestUnifiedOrder((Void[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        showPrepayId((Map) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "提示", "正在获取预支付订单...");
    }

    protected void showPrepayId(Map<String, String> result) {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }

        // No prepay_id (no answer, or return_code FAIL): the payment is reported failed.
        if (result == null || result.get("prepay_id") == null) {
            PayManager.getInstance(activity).onPayFailure();
            activity.finish();
            return;
        }
        activity.logBuffer.append("prepay_id\n" + result.get("prepay_id") + "\n\n");
        activity.prepayResult = result;
        activity.sendPayment();
    }
}
