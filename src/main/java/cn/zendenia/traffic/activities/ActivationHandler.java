/*
 * Fills the activation-code page's phone input and hint from its contactPhone and contactName
 * fields when a message arrives. Only message 0 is acted on, and any other what value does
 * nothing.
 */
package cn.zendenia.traffic.activities;

import android.os.Handler;
import android.os.Message;

import cn.zendenia.traffic.util.PhoneFormatter;

class ActivationHandler extends Handler {
    final MyActivationCode activity;

    ActivationHandler(MyActivationCode activationCode) {
        activity = activationCode;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                try {
                    // An 11-character number is formatted by PhoneFormatter.formatPhone before it
                    // is shown. Any other length is shown as stored.
                    if (activity.contactPhone.length() == 11) {
                        String formatted = PhoneFormatter.formatPhone(activity.contactPhone);
                        activity.phoneInput.setText(formatted);
                        activity.phoneHint.setText(activity.contactName);
                        return;
                    }
                    activity.phoneInput.setText(activity.contactPhone);
                    activity.phoneHint.setText(activity.contactName);
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
        }
    }
}
