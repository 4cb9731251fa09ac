/*
 * Handles the WeChat user-info reply, the last step of login: the JSON body is parsed for openid,
 * nickname and head-image URL. The activity is closed whether or not parsing succeeds.
 */
package cn.zendenia.traffic.wxapi;

import cn.zp.exception.HttpException;
import cn.zp.http.ResponseInfo;
import cn.zp.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends RequestCallBack<Object> {
    final WXEntryActivity activity;

    UserInfoCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<Object> responseInfo) {
        Object result = responseInfo.result;

        try {
            // The result is cast to String, so the HTTP layer must deliver the body as text.
            JSONObject obj = new JSONObject((String) result);
            String openId = obj.getString("openid");
            String userName = obj.getString("nickname");
            String imagePath = obj.getString("headimgurl");
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.finish();
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
