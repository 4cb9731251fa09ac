/*
 * Handler bound to MyGitftRead; handleMessage has an empty body, so a message it receives changes
 * nothing.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;

/** 消息处理 **/
class GiftReadHandler extends Handler {
	final MyGitftRead fragment;

	GiftReadHandler(MyGitftRead read) {
		this.fragment = read;
	}

	/** 处理消息 **/
	public void handleMessage(Message msg) {

	}
}
