/*
 * Shows MyBuyTrafficSecurities' packageName in trafficText when a message with what 0 arrives, and
 * ignores other messages.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;

class SecuritiesHandler extends Handler {
    final MyBuyTrafficSecurities myBuyTrafficSecurities;

    SecuritiesHandler(MyBuyTrafficSecurities mybuytrafficsecurities) {
        myBuyTrafficSecurities = mybuytrafficsecurities;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // packageName is read when the message is handled, not when it was sent.
                myBuyTrafficSecurities.trafficText
                        .setText(myBuyTrafficSecurities.packageName);
                return;
        }
    }
}
