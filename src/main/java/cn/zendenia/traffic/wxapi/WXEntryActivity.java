/*
 * Receives WeChat callbacks for login and for app messages. An authorization code arrives either
 * in the launching intent or through onResp. Either way, a GET is sent to exchange the code for a
 * token. AccessTokenCallback passes the token to fetchUserInfo, and UserInfoCallback then closes
 * the activity. A message from WeChat either shows an app-extend object's extra info as a toast or
 * relaunches the app's entry activity.
 */
package cn.zendenia.traffic.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.zendenia.traffic.util.ToastUtils;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;
import cn.zp.ZpHttpUtils;
import cn.zp.http.RequestParams;
import cn.zp.http.client.HttpRequest;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleAuthIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAuthIntent(intent);
    }

    /**
     * Called from both onCreate and onNewIntent, so a result sent to an instance that is already
     * running is handled too; an intent with no extras is ignored.
     */
    private void handleAuthIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        SendAuth.Resp resp = new SendAuth.Resp(extras);
        // Only a successful response that carries a code starts the token exchange; a denied or
        // cancelled login sends nothing.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp.code != null) {
            String code = resp.code;
            String state = resp.state;
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
            sendGetRequest(url);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Results other than OK, such as a user cancel, fall to default and send nothing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes that every OK response here is a login response.
                String code = ((SendAuth.Resp) baseResp).code;
                String state = ((SendAuth.Resp) baseResp).state;
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET" +
                        "&code=" + code + "&grant_type=authorization_code";
                sendGetRequest(url);

                break;
            default:
                break;
        }
    }

    private void sendGetRequest(String url) {
        ZpHttpUtils http = new ZpHttpUtils();
        RequestParams params = new RequestParams();
        // The params are empty because the URL's query string carries all the values.
        http.send(HttpRequest.HttpMethod.GET, url, params, new AccessTokenCallback(this));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // Only app-extend payloads are shown; a null message or any other media type is ignored.
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
                && (wxMediaMessage.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) wxMediaMessage.mediaObject;
            ToastUtils.showToast(this, obj.extInfo);
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // Brings up this package's launcher activity when WeChat passes a message to the app.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
                getPackageName());
        startActivity(iLaunchMyself);
    }

    /**
     * Second step of login, called by AccessTokenCallback with the parsed token and openid; the
     * profile reply goes to UserInfoCallback.
     */
    public void fetchUserInfo(String accessToken, String openId) {

        ZpHttpUtils http = new ZpHttpUtils();
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.GET, url, params, new UserInfoCallback(this));

    }

}
