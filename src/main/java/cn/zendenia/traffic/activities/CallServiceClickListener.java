/*
 * Opens the phone dialer with the service_phone string resource as the number when clicked.
 * ACTION_DIAL only fills in the number, so the user still places the call.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.zendenia.traffic.R;

class CallServiceClickListener implements View.OnClickListener {
	final MySetUpThe activity;

	CallServiceClickListener(MySetUpThe activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_phone))));
	}
}
