/*
 * Callback for the image upload. A failure shows a size hint in a toast and is logged. A success
 * is logged, shows a toast that the submission awaits review, and finishes MyImageviewUplod.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ToastUtils;

/**图片上传页面
 */
class ImageUploadCallback implements ResultCallback {
    final MyImageviewUplod uploader;

    ImageUploadCallback(MyImageviewUplod uploader) {
        this.uploader = uploader;
    }

    @Override
    public void Failure(String message) {
        ToastUtils.showToast(uploader, "上传失败，可能你的图片大小超过上传大小，你可以选择分成上传");
        Log.e("上传失败", message);
    }

    @Override
    public void Successful(String message) {
        Log.e("上传成功", message);
        ToastUtils.showToast(uploader, "提交成功，审核通过后我们将发放相应奖励，请注意查收个人中心！");
        uploader.finish();
    }
}
