/*
 * Receives the carrier lookup response for PhoneInputWatcher. When ResponseParser accepts it, the
 * parsed area string is saved to the session and shown in labelView. It is also mapped through
 * carrierType, which refreshes the flow hint when selectedFlow is 1.
 */
package cn.zendenia.traffic.util;

import android.text.TextUtils;
import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;

class OperatorQueryCallback implements ResultCallback {

    final PhoneInputWatcher owner;

    OperatorQueryCallback(PhoneInputWatcher owner) {
        this.owner = owner;
    }

    @Override
    public void Successful(String result) {
        Log.e("查询手机运营商：", result);
        ResponseParser orderResolver = new ResponseParser(owner.context);
        // Responses rejected by handleResponse are dropped without further action; parse errors
        // are caught and only printed.
        boolean goodResponse = orderResolver.handleResponse(result);
        if (goodResponse) {
            try {
                String phoneOp = orderResolver.parseArea(result);
                if (!TextUtils.isEmpty(phoneOp)) {
                    owner.session.savePhoneOp(phoneOp);
                    owner.labelView.setText("" + phoneOp);
                    if (owner.selectedFlow == 1) {
                        int carrier = owner.carrierType(phoneOp);
                        if (owner.flowLabel != null) {
                            owner.showFlowHint(owner.flowList, carrier);
                        }
                    } else if (owner.flowIndex > 0) {
                        owner.carrierType(phoneOp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void Failure(String result) {
        Log.e("查询手机运营商失败：", result);
    }
}
