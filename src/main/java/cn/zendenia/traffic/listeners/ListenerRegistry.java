package cn.zendenia.traffic.listeners;

/**
 * A static event bus: screens register themselves, and other screens and callbacks reach them
 * through the fields. Each register call replaces the listener of its kind.
 */
public class ListenerRegistry {

    /** The main screen: reloads the user state. */
    public static RefreshListener refreshListener;
    /** The main screen: switches tabs. */
    public static TabChangeListener tabListener;
    /** The exchange screen waiting for the picked tickets. */
    public static TicketListCallback ticketListener;
    /** The screen waiting for the outcome of the payment it started. */
    public static OrderResultCallback resultListener;
    /** The list that drops a row. */
    public static OnItemRemoveListener itemRemoveListener;

    public static void register(RefreshListener listener) {
        refreshListener = listener;
    }

    public static void register(TabChangeListener listener) {
        tabListener = listener;
    }

    public static void register(TicketListCallback listener) {
        ticketListener = listener;
    }

    /** The address book hands the picked contact to ContactPicker.listener. */
    public static void register(ContactCallback listener) {
        ContactPicker.listener = listener;
    }

    public static void register(OrderResultCallback listener) {
        resultListener = listener;
    }

    public static void setListener(OrderResultCallback listener) {
        resultListener = listener;
    }

    public static void register(OnItemRemoveListener listener) {
        itemRemoveListener = listener;
    }
}
