package cn.zendenia.traffic.listeners;

/** A list that drops a row. */
public interface OnItemRemoveListener {

    void removeItem(int position);
}
