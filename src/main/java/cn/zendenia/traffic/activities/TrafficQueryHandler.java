/*
 * Applies the outcome of a ticket load by message code. Code 0 follows an appended page, 1 a
 * refresh, and 2 an append with no load pending. Each code resets the check state and redraws the
 * popup list.
 */
package cn.zendenia.traffic.activities;

import android.os.Handler;
import android.os.Message;

class TrafficQueryHandler extends Handler {
	final MyTrafficQuer activity;

	TrafficQueryHandler(MyTrafficQuer activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// resetCheckState gets false only for code 0.
				activity.resetCheckState(false);
				activity.popupAdapter.setCheckedMap(activity.checkedMap);
				activity.popupAdapter.notifyDataSetChanged();
				activity.stopRefresh();
				// Clearing the busy flag here, after the list is updated, is what lets
				// LoadMoreRunnable start another page.
				activity.isFooterIdle = true;
			break;
			case 1:
				activity.resetCheckState(true);
				// A refresh drops all stored sizes and recomputes the amount text, because the
				// ticket list was replaced.
				activity.sizeMap.clear();
				activity.popupAdapter.setCheckedMap(activity.checkedMap);
				activity.popupAdapter.notifyDataSetChanged();
				activity.stopRefresh();
				activity.updateAmountText();
				activity.isHeaderIdle = true;
			break;
			// Code 2 resets no busy flag and does not call stopRefresh.
			case 2:
				activity.resetCheckState(true);
				activity.popupAdapter.setCheckedMap(activity.checkedMap);
				activity.popupAdapter.notifyDataSetChanged();
                break;
		}
	}
}
