/*
 * Handles the reply to the WeChat OAuth access-token request: the JSON body is parsed and the
 * token and openid are passed to the activity, which then asks for the user profile.
 */
package cn.zendenia.traffic.wxapi;

import cn.zp.exception.HttpException;
import cn.zp.http.ResponseInfo;
import cn.zp.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AccessTokenCallback extends RequestCallBack<String> {
    final WXEntryActivity activity;

    AccessTokenCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        try {
            JSONObject obj = new JSONObject(result);
            // getString throws JSONException when a key is absent, so a reply without a token goes
            // to the catch and closes the activity.
            String accessToken = obj.getString("access_token");
            String openId = obj.getString("openid");
            activity.fetchUserInfo(accessToken, openId);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
