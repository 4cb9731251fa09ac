/*
 * Applies list and refresh-state updates to the MyMessengDatails activity on the handler's thread,
 * keyed by msg.what. Codes other than 0, 1 and 2 only request a layout.
 */
package cn.zendenia.traffic.activities;

import android.os.Handler;
import android.os.Message;

class DetailsMessageHandler extends Handler {
    final MyMessengDatails activity;

    DetailsMessageHandler(MyMessengDatails activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.listView.requestLayout();
        switch (msg.what) {
            case 2:
                this.activity.adapter.notifyDataSetChanged();
                // Selecting the adapter count scrolls to the end of the list once the new data is
                // shown.
                this.activity.listView.setSelection(this.activity.adapter.getCount());
                break;
            case 1:
                this.activity.finishRefresh();
                this.activity.headerIdle = true;
                break;
            case 0:
                this.activity.footerIdle = true;
                this.activity.finishRefresh();
                break;
            default:
                break;
        }
    }
}
