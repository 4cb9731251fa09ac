/*
 * Click listener that closes the registration screen when its view is tapped.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class RegistFinishClickListener implements View.OnClickListener {
    final MyRegistHome activity;

    RegistFinishClickListener(MyRegistHome activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
