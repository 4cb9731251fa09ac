package cn.zendenia.traffic.fragment;

import cn.zendenia.traffic.listeners.ResultCallback;

/**
 * Sends the load result back to the fragment.
 */
class MoonCakeLoadCallback implements ResultCallback {
    final MyCompleteMoonCake myCompleteMoonCake;

    MoonCakeLoadCallback(MyCompleteMoonCake mycompletemooncake) {
        myCompleteMoonCake = mycompletemooncake;
    }

    @Override
    public void Failure(String s) {
        // A failure only stops the indicators; pageNumber is not rolled back here.
        myCompleteMoonCake.finishRefresh();
    }

    @Override
    public void Successful(String s) {
		myCompleteMoonCake.loadList(s);
    }
}
