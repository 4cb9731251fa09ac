package cn.zendenia.traffic.listeners;

import cn.zendenia.traffic.bin.MyTicketBin;

import java.util.List;

/** Receives the traffic tickets picked on the ticket list (MyTrafficQuer). */
public interface TicketListCallback {

    void onTicketsSelected(List<MyTicketBin> tickets);
}
