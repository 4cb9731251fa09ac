/*
 * Runs MyBeenUsedTraffic's UI updates on the handler's thread: what 0 or 1 ends a refresh and
 * frees the footer or header flag, and what 2 tells the adapter its data changed.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;

class BeenUsedTrafficHandler extends Handler {
    final MyBeenUsedTraffic traffic;

    BeenUsedTrafficHandler(MyBeenUsedTraffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public void handleMessage(Message msg) {
        // The grid relayout runs for every message, including unknown what codes.
        traffic.gridView.requestLayout();
        switch (msg.what) {
            case 0:
                traffic.finishRefresh();
                traffic.footerIdle = true;
                break;
            case 1:
                traffic.finishRefresh();
                traffic.headerIdle = true;
                break;
            case 2:
                traffic.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
