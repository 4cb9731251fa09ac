// Stand-in for the WeChat SDK (not served): WeChat sign-in; no WeChat answers here, so a Resp read from an empty Bundle is refused (ERR_COMM).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    private SendAuth() {
    }

    public static class Resp extends BaseResp {
        /** Bundle keys of this stand-in; only a test's own Bundle carries them. */
        public static final String KEY_ERR_CODE = "wxstub_errcode";
        public static final String KEY_CODE = "wxstub_code";
        public static final String KEY_STATE = "wxstub_state";

        public String code;
        public String state;

        public Resp() {
        }

        /** A null Bundle, or one without KEY_ERR_CODE, gives errCode ERR_COMM. */
        public Resp(Bundle bundle) {
            if (bundle != null) {
                errCode = bundle.getInt(KEY_ERR_CODE, ErrCode.ERR_COMM);
                code = bundle.getString(KEY_CODE);
                state = bundle.getString(KEY_STATE);
            }
        }

        public void toBundle(Bundle bundle) {
            bundle.putInt(KEY_ERR_CODE, errCode);
            bundle.putString(KEY_CODE, code);
            bundle.putString(KEY_STATE, state);
        }
    }
}
