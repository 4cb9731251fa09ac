/*
 * Opens MyPayPassword from the registration screen and then finishes MyRegistHome, so going back
 * does not return to registration.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.view.View;

class RegistPayPasswordClickListener implements View.OnClickListener {
    final MyRegistHome activity;

    RegistPayPasswordClickListener(MyRegistHome activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MyPayPassword.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
