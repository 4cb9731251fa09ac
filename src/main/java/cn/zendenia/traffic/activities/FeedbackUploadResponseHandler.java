/*
 * Reacts to the result of uploading feedback from MyOpinionScreenshots. A failure logs and shows a
 * toast about image size, and the screen stays open. A success shows a thank-you toast and
 * finishes the activity.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

class FeedbackUploadResponseHandler implements ResultCallback {
    final MyOpinionScreenshots activity;

    FeedbackUploadResponseHandler(MyOpinionScreenshots activity) {
        this.activity = activity;
    }

    @Override
    public void Failure(String message) {
        Log.e("上传失败", message);
        ToastUtils.showToast(this.activity, "上传失败，可能你的图片大小超过上传大小，你可以选择分成上传");
    }

    @Override
    public void Successful(String response) {
        Log.e("上传成功", response);
        ToastUtils.showToast(this.activity, "谢谢您的反馈，我们会在1-2工作日给你答复，请注意查看消息中心");
        this.activity.finish();
    }
}
