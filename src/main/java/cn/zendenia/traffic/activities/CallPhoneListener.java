package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.zendenia.traffic.R;

/**
 * "拨打电话" in the contact dialogs of the help screen: opens the dialer with the support number.
 */
class CallPhoneListener implements View.OnClickListener {
	final MyHelpManual manual;

	CallPhoneListener(MyHelpManual manual) {
		this.manual = manual;
	}

	CallPhoneListener(HelpManualItemClickListener listener) {
		this(listener.manual);
	}

	@Override
	public void onClick(View v) {
		manual.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + manual.getString(R.string.service_phone))));
	}
}
