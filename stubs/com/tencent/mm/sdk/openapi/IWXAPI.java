// Stand-in for the WeChat SDK (not served): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** true if the request reached WeChat. */
    boolean sendReq(BaseReq req);

    /** true if the intent came from WeChat and was handed to handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
