/*
 * Click listener that starts MyMainActivity from the hosting activity and then finishes the host.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.view.View;

import cn.zendenia.traffic.activities.MyMainActivity;

class HomeGoMainClick implements View.OnClickListener {
	final MyHomeViewpagetItemThree fragment;

	HomeGoMainClick(MyHomeViewpagetItemThree three) {
		this.fragment = three;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.fragment.getActivity(), MyMainActivity.class);
		this.fragment.startActivity(intent);
		// Finishing after startActivity takes the current activity off the back stack, so Back
		// does not return to it.
		this.fragment.getActivity().finish();
	}
}
