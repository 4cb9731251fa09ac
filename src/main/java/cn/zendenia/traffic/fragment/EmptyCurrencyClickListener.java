/*
 * A click listener tied to MyBuyTrafficCurrency whose onClick has an empty body; it only holds the
 * fragment.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;

class EmptyCurrencyClickListener implements View.OnClickListener {
    final MyBuyTrafficCurrency currency;

    EmptyCurrencyClickListener(MyBuyTrafficCurrency currency) {
        this.currency = currency;
    }

    @Override
    public void onClick(View view) {
    }
}
