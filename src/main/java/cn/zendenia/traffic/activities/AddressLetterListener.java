/*
 * Scrolls the contact list to the first entry filed under the letter touched on the side bar. It
 * finds that entry through the adapter's section lookup.
 */
package cn.zendenia.traffic.activities;

import cn.zendenia.traffic.view.SideBar;

class AddressLetterListener implements SideBar.OnTouchingLetterChangedListener {
	final MyTheAddressBook activity;

	AddressLetterListener(MyTheAddressBook activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Touches are ignored until the source list holds at least one contact.
		if (activity.SourceDateList != null && activity.SourceDateList.size() > 0) {

//该字母首次出现的位置
			int position = activity.adapter.getPositionForSection((s.charAt(0)));
			// A result of -1 means no entry starts with that letter, so the list stays where it
			// is.
			if (position != -1) {
				activity.listView.setSelection(position);
			}
		}
	}
}
