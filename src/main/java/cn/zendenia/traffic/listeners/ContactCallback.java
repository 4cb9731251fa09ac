package cn.zendenia.traffic.listeners;

/** Receives the contact picked in the address book. */
public interface ContactCallback {

    void onContactPicked(String number, String name);
}
