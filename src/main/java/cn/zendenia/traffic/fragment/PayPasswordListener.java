/*
 * The MyBuyTraffic version of the pay-password shortcut: a click builds an explicit Intent for
 * MyPayPassword with the fragment's activity as context and starts it through the fragment.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.view.View;

import cn.zendenia.traffic.activities.MyPayPassword;

class PayPasswordListener implements View.OnClickListener {
    final MyBuyTraffic traffic;

    PayPasswordListener(MyBuyTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.traffic.getActivity(), MyPayPassword.class);
        this.traffic.startActivity(intent);
    }
}
