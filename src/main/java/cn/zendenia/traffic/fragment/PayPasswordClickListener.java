/*
 * Opens the MyPayPassword activity with an explicit Intent started by the MyBuyTrafficCurrency
 * fragment, whose host activity serves as the Intent's context.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.view.View;

import cn.zendenia.traffic.activities.MyPayPassword;

class PayPasswordClickListener implements View.OnClickListener {
    final MyBuyTrafficCurrency currency;

    PayPasswordClickListener(MyBuyTrafficCurrency currency) {
        this.currency = currency;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.currency.getActivity(), MyPayPassword.class);
        this.currency.startActivity(intent);
    }
}
