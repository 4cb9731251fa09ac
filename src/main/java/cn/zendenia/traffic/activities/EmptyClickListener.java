/*
 * Click listener bound to a MyLiuLiangBi activity that it stores but never reads. Attaching it
 * gives a view a listener with no effect.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MyLiuLiangBi activity;

    EmptyClickListener(MyLiuLiangBi activity) {
        this.activity = activity;
    }

    // Clicks are consumed without any action.
    @Override
    public void onClick(View v) {
    }
}
