/*
 * Ends a gift-bag refresh. Every message first requests a list layout. Then what 0 clears the
 * footer busy flag and what 1 clears the header busy flag.
 */
package cn.zendenia.traffic.activities;

import android.os.Handler;
import android.os.Message;

/**
 * 礼包页面
 * 
 * 
 */
class GiftBagHandler extends Handler {
    final MyGiftBag bag;

    GiftBagHandler(MyGiftBag bag) {
        this.bag = bag;
    }

    @Override
    public void handleMessage(Message msg) {
        bag.listView.requestLayout();
        switch (msg.what) {
            case 0:// 刷新完成
                bag.finishRefresh();
                bag.footerIdle = true;
                break;

            case 1:// 刷新完成
                bag.finishRefresh();
                bag.headerIdle = true;
                break;
        }

    }
}
