/*
 * Reloads page 1 only when no header or footer load is running, marking the header busy before
 * loading; otherwise it just ends the refresh.
 */
package cn.zendenia.traffic.activities;

/**礼包页面
 * 
 */
class GiftBagFirstPageTask implements Runnable {
    final MyGiftBag bag;

    GiftBagFirstPageTask(MyGiftBag bag) {
        this.bag = bag;
    }

    @Override
    public void run() {
        if (bag.footerIdle && bag.headerIdle) {
            bag.headerIdle = false;
            bag.pageIndex = 1;
            bag.loadPage(bag.pageIndex);
        } else {
            bag.finishRefresh();
        }
    }
}
