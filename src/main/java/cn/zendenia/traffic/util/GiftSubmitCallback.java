/*
 * Handles the server reply after a popup gift is submitted. A failure is only logged, and a reply
 * that ResponseParser accepts reinitializes traffic data through TrafficInitializer.
 */
package cn.zendenia.traffic.util;

import android.content.Context;
import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;

class GiftSubmitCallback implements ResultCallback {
    private final Context context;
    private final int giftType;


    GiftSubmitCallback(Context context, int type) {
        this.context = context;
        giftType = type;
    }

    @Override
    public void Failure(String result) {
        Log.e("首页弹框送礼提交失败", result);
    }

    @Override
    public void Successful(String result) {
        Log.e("首页弹框送礼提交", result);

        ResponseParser parser = new ResponseParser(this.context);
        // On acceptance both gift types reinitialize. Any nonzero type also clears the stored
        // popup, so isPopupDue then finds no popup and sendPopupGift stops posting.
        if (parser.handleResponseSilently(result, false)) {
            if (this.giftType == 0) {
                TrafficInitializer.init(this.context);
            } else {
                TrafficInitializer.init(this.context);
                PopupManager.clearStoredPopup(this.context);
            }
        }
    }
}
