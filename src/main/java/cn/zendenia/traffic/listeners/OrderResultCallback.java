package cn.zendenia.traffic.listeners;

/** The outcome of a payment; the message shown to the user comes as the argument. */
public interface OrderResultCallback {

    void onSuccess(Object result);

    void onFailure(Object result);
}
