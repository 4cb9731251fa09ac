/*
 * Click listener that closes its MyLog activity by calling finish on every tap.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MyLog activity;

    FinishClickListener(MyLog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
