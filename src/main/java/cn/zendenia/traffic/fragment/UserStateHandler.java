/*
 * Handler that passes a posted MyUserStateBead to MyI.applyUserState when what is 0; any other
 * message is ignored.
 */
package cn.zendenia.traffic.fragment;

import android.os.Handler;
import android.os.Message;

import cn.zendenia.traffic.bin.MyUserStateBead;

/*** 消息处理 ***/
class UserStateHandler extends Handler {
	final MyI fragment;

	UserStateHandler(MyI i) {
		this.fragment = i;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// msg.obj must be a MyUserStateBead, as UserStateCallback sends; any other object
			// throws ClassCastException here.
			MyUserStateBead userState = (MyUserStateBead) msg.obj;
			this.fragment.applyUserState(userState);
		default:
			break;
		}
	}
}
