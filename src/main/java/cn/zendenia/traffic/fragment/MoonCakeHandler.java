/*
 * Applies the outcome of MyCompleteMoonCake's loads on this handler's looper: what 0 ends a footer
 * load, 1 ends a header refresh and 2 redraws the list. Every message first relayouts the list
 * view.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;

class MoonCakeHandler extends Handler {
    final MyCompleteMoonCake myCompleteMoonCake;

    MoonCakeHandler(MyCompleteMoonCake mycompletemooncake) {
        myCompleteMoonCake = mycompletemooncake;
    }

    @Override
    public void handleMessage(Message message) {
        myCompleteMoonCake.listView.requestLayout();
        switch (message.what) {
            case 0:
                myCompleteMoonCake.finishRefresh();
                myCompleteMoonCake.footerIdle = true;
                return;

            case 1:
                myCompleteMoonCake.finishRefresh();
                myCompleteMoonCake.headerIdle = true;
                return;

            case 2:
                // Message 2 refreshes the adapter only, and the indicator and idle flags stay as
                // they are.
                myCompleteMoonCake.adapter.notifyDataSetChanged();
                return;
        }
    }
}
