/*
 * Hands the tapped contact's phone number and name to the picker listener, then closes the address
 * book.
 */
package cn.zendenia.traffic.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.bin.SortModel;
import cn.zendenia.traffic.listeners.ContactPicker;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final MyTheAddressBook activity;

	ContactItemClickListener(MyTheAddressBook activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		String number = ((SortModel) activity.adapter.getItem(i)).getPhone();

		// Only numbers of 14 or 15 characters are passed to dropPrefix, with counts 3 and 4.
		// Numbers of any other length pass through unchanged.
		if (number.length() == 14) {
			number = MyTheAddressBook.dropPrefix(number, 3);
		}

		if (number.length() == 15) {
			number = MyTheAddressBook.dropPrefix(number, 4);
		}
		ContactPicker.listener.onContactPicked(number, ((SortModel) activity.adapter.getItem(i)).getName());
		activity.finish();
	}
}
