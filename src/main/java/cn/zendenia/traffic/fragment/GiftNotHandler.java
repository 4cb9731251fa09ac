/*
 * Handler bound to MyGitftNot; its handleMessage body is empty, so any message it gets has no
 * effect.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;

// 礼品未领取处理消息
class GiftNotHandler extends Handler {
	final MyGitftNot fragment;

	GiftNotHandler(MyGitftNot not) {
		this.fragment = not;
	}

	/** 处理消息 **/
	public void handleMessage(Message msg) {

	}
}
