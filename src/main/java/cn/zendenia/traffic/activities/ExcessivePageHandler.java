/*
 * Moves the transition page on to the next screen when a message arrives on the looper given at
 * construction. Message 0 targets MyMainActivity and message 1 targets MyGuidePage. After the
 * switch, the intent is started through ActivityNavigator and the page is finished.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import cn.zendenia.traffic.util.ActivityNavigator;

class ExcessivePageHandler extends Handler {
    final MyExcessivePage activity;

    ExcessivePageHandler(MyExcessivePage excessivePage, Looper looper) {
        super(looper);
        activity = excessivePage;
    }

    @Override
    public void handleMessage(Message message) {
        Intent intent = new Intent();
        switch (message.what) {
            case 0:
                intent.setClass(activity, MyMainActivity.class);
                break;

            case 1:
                intent.setClass(activity.activity, MyGuidePage.class);
                activity.startActivity(intent);
                // Case 1 starts the guide page directly and then ends this process.
                Process.killProcess(Process.myPid());
                break;
        }
        ActivityNavigator.startActivity(activity.activity, intent);
        ActivityNavigator.finish(activity.activity);
    }
}
