/*
 * Click listener on the MyCollection speed test page. Its onClick is empty.
 */
package cn.zendenia.traffic.activities;

import android.view.View;

class SpeedTestEmptyClickListener implements View.OnClickListener {
	final MyCollection activity;

	SpeedTestEmptyClickListener(MyCollection collection) {
		activity = collection;
	}

	@Override
	public void onClick(View view) {
	}
}
