package cn.zendenia.traffic.listeners;

/** Asks the main screen to reload the user state. */
public interface RefreshListener {

    void refresh();
}
