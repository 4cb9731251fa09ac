/*
 * Opens the MyLog activity from MyBuyTraffic's host activity through ActivityNavigator when its
 * view is clicked; LogOpenListener reaches the same screen with a plain Intent.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;

import cn.zendenia.traffic.activities.MyLog;
import cn.zendenia.traffic.util.ActivityNavigator;

class LogClickListener implements View.OnClickListener {
    final MyBuyTraffic traffic;

    LogClickListener(MyBuyTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivity(this.traffic.getActivity(), MyLog.class);
    }
}
