/*
 * Handles the reply to the add-website request. When ResponseParser.handleResponse accepts the
 * response, it turns off web traffic on the page's requestHelper and closes the page. Failures are
 * only logged.
 */
package cn.zendenia.traffic.activities;

import android.util.Log;

import cn.zendenia.traffic.listeners.ResultCallback;
import cn.zendenia.traffic.util.ResponseParser;

class AddWebsiteCallback implements ResultCallback {
    final MyAddWebUrl activity;

    AddWebsiteCallback(MyAddWebUrl addWebUrl) {
        activity = addWebUrl;
    }

    @Override
    public void Failure(String response) {
        Log.e("添加网站", "添加失败：" + response);
    }

    @Override
    public void Successful(String response) {
        Log.e("添加网站：", "成功");
        ResponseParser parser = new ResponseParser(activity);
        if (parser.handleResponse(response)) {
            activity.requestHelper.setWebTrafficEnabled(false);
            activity.finish();
        }
    }
}
