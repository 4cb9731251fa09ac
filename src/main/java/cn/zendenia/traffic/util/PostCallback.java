/*
 * Handles the life cycle of a POST sent by HttpHelper.post. onStart stamps the time and asks the
 * helper to show its progress dialog. Then onSuccess or onFailure logs the duration, forwards the
 * response body or error message to the helper's callback if one is set, and closes the dialog.
 */
package cn.zendenia.traffic.util;

import android.content.Context;

import cn.zendenia.traffic.api.LogUtil;
import cn.zp.exception.HttpException;
import cn.zp.http.ResponseInfo;
import cn.zp.http.callback.RequestCallBack;

class PostCallback extends RequestCallBack<String> {
	@Override
	public void onFailure(HttpException error,
			String msg) {
		LogUtil.logInfo("失败访问耗时" + (System.currentTimeMillis() - startTime));

		LogUtil.logDebug(msg);
		if (helper.callback != null) {
			helper.callback.Failure(msg);
		}
		helper.dismissDialog(context);

	}

	long startTime;

	PostCallback(final HttpHelper helper, Context context) {
		startTime = 0;
		this.helper = helper;
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
		startTime = System.currentTimeMillis();
		// A null context only skips showing the dialog; the request still proceeds.
		if (context != null) {
			helper.updateDialog(context);
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtil.logInfo("成功访问耗时" + (System.currentTimeMillis() - startTime));
		// The dialog is dismissed even if Successful throws.
		try {
			String result = responseInfo.result;

			if (helper.callback != null) {
				helper.callback.Successful(result);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			helper.dismissDialog(context);
		}

	}

	final HttpHelper helper;
	private final Context context;
}
