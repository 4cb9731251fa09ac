/*
 * Starts a header refresh of MyCompleteMoonCake from page 1 only while neither a header nor a
 * footer load is running. Otherwise it just stops the indicator.
 */
package cn.zendenia.traffic.fragment;

class MoonCakeFirstPageTask implements Runnable {
    final MyCompleteMoonCake myCompleteMoonCake;

    MoonCakeFirstPageTask(MyCompleteMoonCake mycompletemooncake) {
        myCompleteMoonCake = mycompletemooncake;
    }

    @Override
    public void run() {
        if (myCompleteMoonCake.footerIdle && myCompleteMoonCake.headerIdle) {
            // Marking the header busy first blocks another refresh or next-page load until
            // headerIdle is true again.
            myCompleteMoonCake.headerIdle = false;
            myCompleteMoonCake.pageNumber = 1;
            myCompleteMoonCake.loadPage(myCompleteMoonCake.pageNumber);
        } else {
            myCompleteMoonCake.finishRefresh();
        }
    }
}
