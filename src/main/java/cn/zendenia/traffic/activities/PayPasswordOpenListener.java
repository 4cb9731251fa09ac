/*
 * Click listener that opens MyPayPassword from MyLiuLiangBi and leaves the current activity open
 * beneath it.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.view.View;

class PayPasswordOpenListener implements View.OnClickListener {
    final MyLiuLiangBi activity;

    PayPasswordOpenListener(MyLiuLiangBi activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent alistUpdate = new Intent();
        alistUpdate.setClass(this.activity, MyPayPassword.class);
        this.activity.startActivity(alistUpdate);
    }
}
