/*
 * Handles the server reply to ShareManager.requestShareContent. On failure it logs and shows a
 * toast. On success it lets ResponseParser check the reply, parses a share bean and passes it to
 * shareBin.
 */
package cn.zendenia.traffic.util;

import android.util.Log;

import cn.zendenia.traffic.bin.MySharBin;
import cn.zendenia.traffic.listeners.ResultCallback;

class ShareResultCallback implements ResultCallback {

    final ShareManager manager;

    ShareResultCallback(ShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void Failure(String response) {
        Log.e("获取分享内容失败:", response);
        ToastUtils.showToast(manager.context, "分享失败");
    }

    @Override
    public void Successful(String response) {
        Log.e("分享的内容：", response);
        ResponseParser parser = new ResponseParser(manager.context);
        if (parser.handleResponse(response)) {
            try {
                // A parsing error is printed and ends the flow without notice; a null bean also
                // opens no share panel.
                MySharBin sharBin = parser.parseShar(response);
                if (sharBin != null) {
                    manager.shareBin(sharBin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
