/*
 * Click listener that opens MyPayPassword and then finishes MyLog, so MyLog is no longer in the
 * back stack behind the password screen.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.view.View;

class PayPasswordThenFinishListener implements View.OnClickListener {
    final MyLog activity;

    PayPasswordThenFinishListener(MyLog activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MyPayPassword.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
