// Stand-in for the UnionPay plugin SDK (not served): the plugin's pay screen, never started here.
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
