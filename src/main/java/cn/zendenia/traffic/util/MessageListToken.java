/*
 * Gson type token giving parseMessageList its LinkedList<MymessageBin> element type at runtime.
 */
package cn.zendenia.traffic.util;

import cn.zendenia.traffic.bin.MymessageBin;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

class MessageListToken extends TypeToken<LinkedList<MymessageBin>> {
}
