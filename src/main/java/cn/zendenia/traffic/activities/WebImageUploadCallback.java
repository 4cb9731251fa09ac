/*
 * Handles the server reply to an image upload. A failure only shows a toast about the size limit.
 * An accepted reply is returned to the calling screen, and this screen closes.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;
import cn.zendenia.traffic.util.ToastUtils;

/**
 * 网页图片上传：服务器的回复以"file"交回网页（MyWebViewUrl读RESULT_CANCELED的结果）
 */
class WebImageUploadCallback implements ResultCallback {
    final MyWebViewImageViewUpload uploader;

    WebImageUploadCallback(MyWebViewImageViewUpload uploader) {
        this.uploader = uploader;
    }

    @Override
    public void Failure(String message) {
        ToastUtils.showToast(uploader, "上传失败，可能你的图片大小超过上传大小，你可以选择分成上传");
    }

    @Override
    public void Successful(String message) {
        if (new ResponseParser(uploader).handleResponse(message)) {
            Intent intent = new Intent();
            // The extra holds the whole raw reply text, not a field parsed out of it.
            intent.putExtra("file", message);
            // The result code stays RESULT_CANCELED, because the class note says the web page
            // reads that code.
            uploader.setResult(MyWebViewImageViewUpload.RESULT_CANCELED, intent);
            uploader.finish();
        }
    }
}
