/*
 * A click listener tied to MyBuyTraffic whose onClick does nothing when the view is tapped.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final MyBuyTraffic traffic;

    EmptyClickListener(MyBuyTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void onClick(View view) {
    }
}
