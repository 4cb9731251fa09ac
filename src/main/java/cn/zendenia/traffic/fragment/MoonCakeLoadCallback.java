/*
 * Delivers the moon-cake list response to MyCompleteMoonCake: a success goes to loadList and a
 * failure ends the refresh.
 */
package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.listeners.ResultCallback;

class MoonCakeLoadCallback implements ResultCallback {
    final MyCompleteMoonCake myCompleteMoonCake;

    MoonCakeLoadCallback(MyCompleteMoonCake mycompletemooncake) {
        myCompleteMoonCake = mycompletemooncake;
    }

    @Override
    public void Failure(String s) {
        // A failed footer load rolls pageNumber back, as an empty page does.
        if (!myCompleteMoonCake.footerIdle)
            myCompleteMoonCake.pageNumber -= 1;
        // A header failure keeps pageNumber, which the first-page task has already set to 1.
        myCompleteMoonCake.finishRefresh();
    }

    @Override
    public void Successful(String s) {
		// On success the idle flags and the indicator are left to loadList.
		myCompleteMoonCake.loadList(s);
    }
}
