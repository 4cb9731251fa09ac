/*
 * Click listener on the MyCollection speed test page that ignores clicks, because onClick has no
 * body.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class SpeedTestIgnoreClickListener implements View.OnClickListener {
    final MyCollection activity;

    SpeedTestIgnoreClickListener(MyCollection collection) {
        activity = collection;
    }

    @Override
    public void onClick(View view) {
    }
}
