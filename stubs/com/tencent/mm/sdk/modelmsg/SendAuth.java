// Stand-in for the WeChat SDK (not served): WeChat sign-in; no WeChat answers here, so every Resp is refused (ERR_COMM).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    private SendAuth() {
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        /** Whatever the Bundle holds, errCode stays ERR_COMM. */
        public Resp(Bundle bundle) {
        }
    }
}
