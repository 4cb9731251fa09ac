/*
 * Leaves the guide page when a message arrives; what 0 opens MyMainActivity, what 1 opens MyLog,
 * and the guide page is then finished.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.zendenia.traffic.util.ActivityNavigator;

class GuidePageHandler extends Handler {
    final MyGuidePage page;

    GuidePageHandler(MyGuidePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();

        switch (msg.what) {
            case 0:

                intent.setClass(page, MyMainActivity.class);
                break;

            case 1:
                intent.setClass(page, MyLog.class);
                break;
        }
        ActivityNavigator.startActivity(page, intent);
        // Finishing after the start keeps the guide page off the back stack.
        page.finish();
    }
}
