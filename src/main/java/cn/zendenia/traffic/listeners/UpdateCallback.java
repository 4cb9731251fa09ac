package cn.zendenia.traffic.listeners;

/** Tells a screen that a row of its list changed, so it can refresh. */
public interface UpdateCallback {

    void onDataChanged(int what, int position);
}
