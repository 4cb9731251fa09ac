/*
 * Forwards a click to MyBuyTraffic.purchase with the position fixed at construction, so each row
 * needs its own instance.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;

class BuyClickListener implements View.OnClickListener {
    final MyBuyTraffic traffic;
    private final int position;

    BuyClickListener(MyBuyTraffic traffic, int position) {
        this.traffic = traffic;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.traffic.purchase(this.position);
    }
}
