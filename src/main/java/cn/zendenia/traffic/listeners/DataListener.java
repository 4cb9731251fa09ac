package cn.zendenia.traffic.listeners;

/** Receives a tapped item (a banner's bean) with its position. */
public interface DataListener {

    void onData(int position, Object data);
}
