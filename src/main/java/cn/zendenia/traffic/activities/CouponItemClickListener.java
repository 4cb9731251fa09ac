/*
 * Opens the coupon detail screen for a tapped row, passing the chosen entry from the activity's
 * coupons list as a Serializable extra.
 */
package cn.zendenia.traffic.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_yhqCenter activity;

    CouponItemClickListener(Activity_yhqCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        Intent intent = new Intent(this.activity, Activity_yhqInfo.class);
        // Rows are offset by one, so position 1 maps to coupons index 0.
        intent.putExtra("MyCouponBead", (Serializable) this.activity.coupons.get(position - 1));
        this.activity.startActivity(intent);
    }
}
