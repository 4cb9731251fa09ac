/*
 * Receives the outcome of a GET request sent by HttpHelper.get. onStart records the start time and
 * asks the helper to show its progress dialog. Then onSuccess or onFailure logs the elapsed time,
 * passes the response body or the error message to the helper's ResultCallback if one is set, and
 * closes the dialog. The helper owns both the callback and the shared dialog, and this class only
 * reads them.
 */
package cn.zendenia.traffic.util;

import android.content.Context;

import cn.zendenia.traffic.api.LogUtil;
import cn.zp.exception.HttpException;
import cn.zp.http.ResponseInfo;
import cn.zp.http.callback.RequestCallBack;

class GetCallback extends RequestCallBack<String> {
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

    GetCallback(final HttpHelper helper, Context context) {
        startTime = 0;
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
        if (context != null && context != null) {
            helper.updateDialog(context);
        }

    }

    @Override
    public void onSuccess(
            ResponseInfo<String> responseInfo) {
        // The elapsed time is measured from onStart; the result string reaches the callback
        // unchanged, with no parsing here.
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
