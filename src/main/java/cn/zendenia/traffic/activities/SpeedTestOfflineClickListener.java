/*
 * Click listener on the speed test page that sets networkTypeView to the no-network text on each
 * click.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class SpeedTestOfflineClickListener implements View.OnClickListener {
    final MyCollection me;

    SpeedTestOfflineClickListener(MyCollection collection) {
        me = collection;
    }

    @Override
    public void onClick(View view) {
        me.networkTypeView.setText("未连接网络");
    }
}
