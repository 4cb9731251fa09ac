// Stand-in for the UnionPay plugin SDK (not served): no plugin is installed here, so nothing is started and nothing is paid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_INSTALLED = -1;

    private UPPayAssistEx() {
    }

    /** Starts nothing; always PLUGIN_NOT_INSTALLED. */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
            String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }
}
