/*
 * Loads the next gift-bag page only when no header or footer load is running, marking the footer
 * busy and moving pageIndex from 2 to 3, for example; otherwise it ends the refresh.
 */
package cn.zendenia.traffic.activities;

/**礼包页面
 * 
 */
class GiftBagNextPageTask implements Runnable {
    final MyGiftBag bag;

    GiftBagNextPageTask(MyGiftBag bag) {
        this.bag = bag;
    }

    @Override
    public void run() {
        if (bag.footerIdle && bag.headerIdle) {
            bag.footerIdle = false;
            bag.pageIndex++;
            bag.loadPage(bag.pageIndex);
        } else {
            bag.finishRefresh();
        }
    }
}
