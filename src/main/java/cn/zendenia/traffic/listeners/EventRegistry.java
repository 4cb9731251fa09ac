package cn.zendenia.traffic.listeners;

/**
 * The order lists register here, so that an order paid, cancelled or deleted on its details
 * screen is dropped from the list it was opened from.
 */
public class EventRegistry {

    /** The list of finished orders. */
    public static OrderListener orderListener;
    /** The list of unpaid orders. */
    public static OnPrepaidRemoveListener unpaidOrderListener;

    public static void register(OrderListener listener) {
        orderListener = listener;
    }

    public static void register(OnPrepaidRemoveListener listener) {
        unpaidOrderListener = listener;
    }
}
