package cn.zendenia.traffic.listeners;

/** Switches the main screen to one of its tabs (0 home, 1 recharge, 2 activities, 3 me). */
public interface TabChangeListener {

    void switchTab(int tab);
}
