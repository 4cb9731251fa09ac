/*
 * Positive button listener for the dialog from OrderMessageCallback, opening MyOrder from the
 * fragment's host activity through the parent callback's traffic field.
 */
package cn.zendenia.traffic.fragment;

import android.view.View;

import cn.zendenia.traffic.activities.MyOrder;
import cn.zendenia.traffic.util.ActivityNavigator;

class OrderViewListener implements View.OnClickListener {
    final OrderMessageCallback parent;

    OrderViewListener(OrderMessageCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivity(parent.traffic.getActivity(), MyOrder.class);
    }
}
