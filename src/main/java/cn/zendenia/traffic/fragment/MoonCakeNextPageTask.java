/*
 * Loads the next page of MyCompleteMoonCake only when no load is running. Otherwise it just stops
 * the refresh indicator.
 */
package cn.zendenia.traffic.fragment;

class MoonCakeNextPageTask implements Runnable {
    final MyCompleteMoonCake myCompleteMoonCake;

    MoonCakeNextPageTask(MyCompleteMoonCake mycompletemooncake) {
        myCompleteMoonCake = mycompletemooncake;
    }

    @Override
    public void run() {
        if (myCompleteMoonCake.footerIdle && myCompleteMoonCake.headerIdle) {
            myCompleteMoonCake.footerIdle = false;
            // pageNumber advances before the request, for example from 2 to 3, and a failed footer
            // load in MoonCakeLoadCallback takes it back to 2.
            myCompleteMoonCake.pageNumber = 1 + myCompleteMoonCake.pageNumber;
            myCompleteMoonCake.loadPage(myCompleteMoonCake.pageNumber);
        } else {
            myCompleteMoonCake.finishRefresh();
        }
    }
}
