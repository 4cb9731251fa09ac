/*
 * Handler that passes messages on to MyExchangeCenter; only what 0 is handled, with its obj cast
 * to a String and shown through showNotice.
 */
package cn.zendenia.traffic.activities;

import android.os.Handler;
import android.os.Message;

/**
 * 流量兑换
 * 
 * 
 */
class ExchangeCenterHandler extends Handler {
    final MyExchangeCenter center;

    ExchangeCenterHandler(MyExchangeCenter center) {
        this.center = center;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String content = (String) msg.obj;
                center.showNotice(content);
                break;

        }
    }
}
