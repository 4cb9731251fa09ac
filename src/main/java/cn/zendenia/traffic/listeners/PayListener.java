package cn.zendenia.traffic.listeners;

/** The result of a payment started from a web page, by order number and state. */
public interface PayListener {

    void onPayResult(String sn, int state);
}
