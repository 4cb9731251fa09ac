/*
 * Flips the checked flag of a tapped row in the static checkedStates map of MyAllPrepaidRecords,
 * then tells the fragment's adapter to redraw so the row shows its new state.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;
import android.widget.AdapterView;

// 所有流量记录列表项点击响应
class AllRecordsItemClick implements AdapterView.OnItemClickListener {
	final MyAllPrepaidRecords fragment;

	AllRecordsItemClick(MyAllPrepaidRecords records) {
		this.fragment = records;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows without an entry in checkedStates are ignored, so only positions already in the map
		// can be toggled.
		if (MyAllPrepaidRecords.checkedStates
				.containsKey((position))) {
			if (MyAllPrepaidRecords.checkedStates
					.get((position)).booleanValue()) {
				MyAllPrepaidRecords.checkedStates.put(
						(position), false);
			} else {
				MyAllPrepaidRecords.checkedStates.put(
						(position), true);
			}
			this.fragment.adapter.notifyDataSetChanged();
		}
	}
}
