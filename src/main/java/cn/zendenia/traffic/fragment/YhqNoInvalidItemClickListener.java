/*
 * Opens MyPreferentialDetails for a tapped coupon with isInvalid set to false.
 */
package cn.zendenia.traffic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zendenia.traffic.activities.MyPreferentialDetails;

import java.io.Serializable;

class YhqNoInvalidItemClickListener implements AdapterView.OnItemClickListener {

	final MyYhqNoInvalid owner;

	YhqNoInvalidItemClickListener(MyYhqNoInvalid owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(owner.getActivity(),
				MyPreferentialDetails.class);
		// The row position indexes coupons directly, and the cast selects the Serializable
		// overload of putExtra, so each coupon must be Serializable or the cast throws.
		intent.putExtra("myCouponBead", (Serializable) owner.coupons.get(position));
		intent.putExtra("isInvalid", false);
		owner.startActivity(intent);
	}

}
