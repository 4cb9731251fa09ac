package cn.zendenia.traffic.listeners;

/** A list of finished orders that drops a row. */
public interface OrderListener {

    void removeItem(int position);
}
