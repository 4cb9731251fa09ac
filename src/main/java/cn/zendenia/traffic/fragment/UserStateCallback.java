/*
 * Handles the user-state response for MyI. A response accepted by ResponseParser.handleResponse is
 * parsed into a MyUserStateBead and sent as what 0 to the fragment's mHandler, which leads to
 * applyUserState. Failures are only logged.
 */
package cn.zendenia.traffic.fragment;

import android.os.Message;
import android.util.Log;

import cn.zendenia.traffic.bin.MyUserStateBead;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

class UserStateCallback implements ResultCallback {
	final MyI fragment;

	UserStateCallback(MyI i) {
		this.fragment = i;
	}

	@Override
	public void Failure(String msg) {
		Log.e("消息：", msg);
	}

	@Override
	public void Successful(String result) {
		ResponseParser parser = new ResponseParser(this.fragment.getActivity());
		// A response that handleResponse rejects is dropped here, and no message is sent.
		if (parser.handleResponse(result)) {
			try {
				// Parse exceptions are caught and printed, and a null result sends nothing, so in
				// both cases the fragment keeps its current state.
				MyUserStateBead userState = parser.parseUserState(result, this.fragment.getActivity());
				if (userState != null) {
					// Post through mHandler so applyUserState runs on the handler's thread,
					// not the callback's.
					Message msgDone = this.fragment.mHandler.obtainMessage(0,
							userState);
					this.fragment.mHandler.sendMessage(msgDone);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
