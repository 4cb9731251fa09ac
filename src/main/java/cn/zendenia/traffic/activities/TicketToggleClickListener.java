/*
 * Toggles a ticket's selection on tap, keyed by its id as a string. While a ticket is selected,
 * its size is kept in sizeMap. Each tap then redraws the popup list and updates the amount text.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.widget.AdapterView;

class TicketToggleClickListener implements AdapterView.OnItemClickListener {
	final MyTrafficQuer activity;

	TicketToggleClickListener(MyTrafficQuer activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// A missing key counts as unchecked, so the first tap checks the ticket; for id 7 the key
		// is "7". Unchecking stores false instead of removing the key, and it drops the size
		// entry.
		if (activity.checkedMap.containsKey(activity.tickets.get(position).getId() + "")
				&& activity.checkedMap.get(activity.tickets.get(position).getId() + "")) {
			activity.checkedMap.put(activity.tickets.get(position).getId() + "", false);
			if (activity.sizeMap.containsKey(activity.tickets.get(position).getId() + "")) {
				activity.sizeMap.remove(activity.tickets.get(position).getId() + "");
			}

		} else {
			activity.checkedMap.put(activity.tickets.get(position).getId() + "", true);
			activity.sizeMap.put(activity.tickets.get(position).getId() + "", activity.tickets.get(position).getSize());
		}

		activity.popupAdapter.setCheckedMap(activity.checkedMap);
		activity.popupAdapter.notifyDataSetChanged();
		// updateAmountText runs last, after both maps reflect the tap.
		activity.updateAmountText();

	}
}
