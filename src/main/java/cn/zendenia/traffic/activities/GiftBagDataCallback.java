/*
 * Callback for a gift-bag page load; success passes the response to MyGiftBag.loadGifts, while
 * failure shows a toast, rolls pageIndex back if a next-page load was running (footerIdle false),
 * then ends the refresh.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

/**
 * 礼包页面
 */
class GiftBagDataCallback implements ResultCallback {
    final MyGiftBag bag;

    GiftBagDataCallback(MyGiftBag bag) {
        this.bag = bag;
    }

    @Override
    public void Failure(String message) {
        ToastUtils.showToast(bag, "获取网络数据失败");
        if (!bag.footerIdle)
            bag.pageIndex--;
        bag.finishRefresh();
    }

    @Override
    public void Successful(String message) {
        Log.e("流量劵可以使用的数据：", message);
        bag.loadGifts(message);
    }
}
