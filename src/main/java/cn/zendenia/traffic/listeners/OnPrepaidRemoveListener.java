package cn.zendenia.traffic.listeners;

/** A list of unpaid orders that drops a row. */
public interface OnPrepaidRemoveListener {

    void removeItem(int position);
}
