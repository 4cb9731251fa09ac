package cn.zendenia.traffic.activities;

import android.view.View;

/** 刷新: loads the list again under the progress dialog. */
class TrafficRefreshClickListener implements View.OnClickListener {
	final MyTrafficStatustucsActivity page;

	TrafficRefreshClickListener(MyTrafficStatustucsActivity activity) {
		page = activity;
	}

	@Override
	public void onClick(View view) {
		page.progressDialog.show();
		new TrafficLoadThread(page).start();
	}
}
