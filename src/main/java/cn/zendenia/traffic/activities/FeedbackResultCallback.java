/*
 * Handles the result of a feedback submission for MyFeedback. A failure is logged and shown in a
 * toast. A success is checked with ResponseParser, and only when handleResponse returns true does
 * a thank-you dialog appear, whose button closes the page.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.dialog.AlertDialogBuilder;
import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

/**
 * 意见及意见反馈页面
 * 
 */
class FeedbackResultCallback implements ResultCallback {
	final MyFeedback feedback;

	FeedbackResultCallback(MyFeedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public void Failure(String message) {
		Log.e("反馈失败：", message);
		ToastUtils.showToast(feedback, "反馈失败");
	}

	@Override
	public void Successful(String message) {
		Log.e("反馈内容：", message);
		ResponseParser parser = new ResponseParser(feedback);
		// When this is false no dialog appears, so the feedback page stays open.
		if (parser.handleResponse(message)) {
			new AlertDialogBuilder(feedback)
					.builder()
					.setMessage("谢谢你对本产品的反馈，我们会及时优惠")
					.setPositiveButton("确定",
							new FeedbackDialogClickListener(
									FeedbackResultCallback.this)).show();
		}
	}
}
