package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MyTicketBin;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * Carries LinkedList<MyTicketBin> generic type to Gson past type erasure.
 */
class TicketBeadListToken extends TypeToken<LinkedList<MyTicketBin>> {

}
