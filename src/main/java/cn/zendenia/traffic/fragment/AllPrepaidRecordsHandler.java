/*
 * Receives messages for MyAllPrepaidRecords on this handler's looper: what 0 stops the refresh
 * indicator and marks the footer idle, and what 1 does the same for the header.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;

class AllPrepaidRecordsHandler extends Handler {

    final MyAllPrepaidRecords myAllPrepaidRecords;

    AllPrepaidRecordsHandler(MyAllPrepaidRecords myallprepaidrecords) {
        myAllPrepaidRecords = myallprepaidrecords;
    }

    @Override
    public void handleMessage(Message message) {
        // The list relayouts for every message, including what values other than 0 and 1, which do
        // nothing else.
        myAllPrepaidRecords.listView.requestLayout();
        switch (message.what) {
            case 0:
                myAllPrepaidRecords.finishRefresh();
                myAllPrepaidRecords.footerIdle = true;
                return;

            case 1:
                myAllPrepaidRecords.finishRefresh();
                myAllPrepaidRecords.headerIdle = true;
                return;
        }
    }
}
