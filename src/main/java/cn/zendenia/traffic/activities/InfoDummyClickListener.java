/*
 * Click listener for the coupon detail page. Its onClick does nothing, and it only holds the page
 * reference.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class InfoDummyClickListener implements View.OnClickListener {
    final Activity_yhqInfo activity;

    InfoDummyClickListener(Activity_yhqInfo info) {
        activity = info;
    }

    @Override
    public void onClick(View view) {
    }
}
