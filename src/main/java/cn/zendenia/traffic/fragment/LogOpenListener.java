/*
 * On click builds an explicit Intent for MyLog and starts it through the MyBuyTraffic fragment's
 * startActivity, rather than through ActivityNavigator as LogClickListener does.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.view.View;

import cn.zendenia.traffic.activities.MyLog;

class LogOpenListener implements View.OnClickListener {
    final MyBuyTraffic traffic;

    LogOpenListener(MyBuyTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.traffic.getActivity(), MyLog.class);
        this.traffic.startActivity(intent);
    }
}
