/*
 * Reruns the MyTheAddressBook contact filter on every text change with the whole current text,
 * including empty text after clearing. The before and after hooks do nothing.
 */
package cn.zendenia.traffic.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入时按名字或拼音过滤联系人
 */
class SearchTextWatcher implements TextWatcher {
	final MyTheAddressBook activity;

	SearchTextWatcher(MyTheAddressBook activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterContacts(s.toString());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
