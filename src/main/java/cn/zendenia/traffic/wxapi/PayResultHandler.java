/*
 * Handles payment-result messages on the handler's thread. A message with what 0 carries the
 * result code as a String; the code is mapped to a PayManager outcome and the payment activity is
 * then closed.
 */
package cn.zendenia.traffic.wxapi;

import android.os.Handler;
import android.os.Message;

class PayResultHandler extends Handler {
    final WXPayEntryActivity activity;

    PayResultHandler(WXPayEntryActivity wxPayEntryActivity) {
        this.activity = wxPayEntryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:

                String errCode = (String) msg.obj;

                // Codes other than 0, -1 and -2 call no listener and leave the activity open.
                if (errCode.equals("0")) {
                    PayManager.getInstance(activity).onPaySuccess();
                    this.activity.finish();
                } else if (errCode.equals("-1")) {
                    PayManager.getInstance(activity).onPayFailure();
                    this.activity.finish();
                } else if (errCode.equals("-2")) {
                    PayManager.getInstance(activity).onPayCancel();
                    this.activity.finish();
                }
        }
    }
}
