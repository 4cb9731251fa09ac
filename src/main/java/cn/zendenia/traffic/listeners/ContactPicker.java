package cn.zendenia.traffic.listeners;

/** Where the address book delivers the picked contact; ListenerRegistry.register(ContactCallback) sets it. */
public class ContactPicker {

    public static ContactCallback listener;
}
