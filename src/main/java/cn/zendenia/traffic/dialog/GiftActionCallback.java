/*
 * Handles the reply to ExchangeConfirmDialog's gift request. When ResponseParser accepts the
 * reply, the server's message is shown as a toast and the row at the dialog's position is removed
 * through ListenerRegistry. Any successful reply closes the dialog, whether it is accepted or not.
 */
package cn.zendenia.traffic.dialog;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zendenia.traffic.listeners.ListenerRegistry;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

class GiftActionCallback implements ResultCallback {
	final ExchangeConfirmDialog dialog;

	GiftActionCallback(ExchangeConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void Failure(String reason) {
		// A network failure only shows a toast and leaves the dialog open.
		ToastUtils.showToast(dialog.context, "获取网络数据失败");
	}

	@Override
	public void Successful(String result) {
		if (new ResponseParser(dialog.context).handleResponse(result)) {
			try {
				ToastUtils.showToast(dialog.context, new JSONObject(result).getString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The row is still removed when the message can't be parsed, because the catch above
			// only logs.
			ListenerRegistry.itemRemoveListener.removeItem(dialog.position);
		}
		dialog.dismiss();
	}
}
