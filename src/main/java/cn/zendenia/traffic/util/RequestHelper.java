package cn.zendenia.traffic.util;

import cn.zendenia.traffic.listeners.ResultCallback;

/**
 * Hands an HttpHelper reply to an OnRequestListener: run(true, body) when a reply came back,
 * run(false, null) when the request failed.
 */
public class RequestHelper implements ResultCallback {

	public interface OnRequestListener {
		void run(boolean successful, String body);
	}

	private final OnRequestListener listener;

	public RequestHelper(OnRequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void Successful(String result) {
		listener.run(true, result);
	}

	@Override
	public void Failure(String error) {
		listener.run(false, null);
	}
}
